// Stand-in for the app's backend (the real servers can't be had), used by the tests and the start command:
// one lodging order, kept per user in Store.User.orders and served by HouseApi and OrderApi.
// orderstate: 0 待付款 → 7 待确认 (paid) → 1 待使用 (confirmed) → 2 待评价 (stay over) → 3 已完成 (reviewed);
// 4 撤单 (unpaid and expired), 5 退款 with refundstate 0 退款中 / 1 已退款 / 2 拒绝退款, 6 已取消.
package backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public final class Order {
	public static final int UNPAID = 0, PAID = 7, CONFIRMED = 1, TO_REVIEW = 2, DONE = 3, WITHDRAWN = 4, REFUND = 5,
			CANCELLED = 6;

	public int id, houseId, roomNum, state;
	public String ordernum, memberIdx, roomTypeId, contactId, contactName, contactPhone, refundstate = "";
	/** Check-in day and leave day (the nights are use .. leave-1). */
	public LocalDate use, leave;
	/** 环保果 used (member_experience) and cash to pay (ordermoney); the total (order_real_money) is their sum. */
	public BigDecimal hb, cash;
	/** Times of the steps; null = not yet. */
	public LocalDateTime created, paid, confirmed, refundCreated, refundMoney, refundSuccess;
	/** The reason given for a refund and its picture's address ("" = none). */
	public String refundReason = "", refundImg = "";
	/** The merchant's plain rule (HouseApi.expire): a paid order is confirmed, a refund granted, this long after. */
	public static final int MERCHANT_SECONDS = 60;

	/** The order keeps its rooms from booking until it ends (cancelled, withdrawn or refunded). */
	public boolean holdsRooms() {
		return state == UNPAID || state == PAID || state == CONFIRMED || state == TO_REVIEW;
	}
}
