// Stand-in for the app's backend (the real servers can't be had), used by the tests and the start command:
// what a guest does with a lodging order after booking: the payment countdown, cancelling, asking for a refund
// (with a picture from the upload) and reviewing the stay. The orders are HouseApi's (Store.User.orders); reviews
// join HouseApi's list, so the house's detail and its reviews show them.
// The merchant's side is no part of the app: HouseApi.expire() moves paid orders and refunds on by a plain rule.
// A few orders of the second seeded user come from the "order" section of seed.json.
package backend;

import static backend.BackendServer.json;

import backend.Store.User;
import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderApi implements BackendServer.Api {
	private final HouseApi house;
	private Store st;

	public OrderApi(HouseApi house) {
		this.house = house;
	}

	@Override
	public void register(BackendServer s) {
		st = s.store;
		try {
			JSONArray a = st.seed.getJSONObject("order").getJSONArray("orders");
			for (int i = 0; i < a.length(); i++) seed(a.getJSONObject(i), i + 1);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		s.get(HouseApi.C + "orderremainingtime", this::remainingTime);
		s.post(HouseApi.C + "ordercancel", this::cancel);
		s.post(HouseApi.C + "refund", this::refund);
		s.post(HouseApi.C + "evaluateadd", this::review);
	}

	/** A seeded order, made a day or more before its check-in (or just now if unpaid), paid and confirmed at once. */
	private void seed(JSONObject j, int id) throws JSONException {
		User u = st.users.get(j.getString("memberIdx"));
		Order o = new Order();
		LocalDateTime now = LocalDateTime.now();
		o.id = id;
		o.state = j.getInt("state");
		o.created = now.minusDays(o.state == Order.UNPAID ? 0 : Math.max(1, 1 - j.getInt("use")));
		o.ordernum = o.created.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", id);
		o.memberIdx = u.memberIdx;
		o.houseId = j.getInt("houseId");
		o.roomTypeId = j.getString("roomTypeId");
		o.roomNum = 1;
		o.use = LocalDate.now().plusDays(j.getInt("use"));
		o.leave = o.use.plusDays(j.getInt("nights"));
		o.contactName = u.name;
		o.contactPhone = u.phone;
		o.hb = new BigDecimal(j.getString("hb"));
		o.cash = new BigDecimal(j.getString("cash"));
		if (o.state != Order.UNPAID) o.paid = o.created.plusMinutes(2);
		if (o.paid != null) o.confirmed = o.paid.plusSeconds(Order.MERCHANT_SECONDS);
		o.refundstate = j.optString("refundstate");
		if (o.state == Order.REFUND) o.refundCreated = o.confirmed.plusHours(1);
		if (o.refundstate.equals("1")) o.refundMoney = o.refundSuccess = o.refundCreated.plusSeconds(Order.MERCHANT_SECONDS);
		u.orders.add(o);
	}

	private Order mine(Request r) {
		return house.mine(r, o -> String.valueOf(o.id).equals(r.get("orderid").trim()));
	}

	/** Seconds left to pay an unpaid order (-1 for any other: nothing left to pay). */
	private Object remainingTime(Request r) throws JSONException {
		Order o = mine(r);
		if (o == null) return json("code", "-1", "msg", "订单不存在");
		long left = o.state == Order.UNPAID ? 900 - Duration.between(o.created, LocalDateTime.now()).getSeconds() : -1;
		return json("code", "0", "differtime", String.valueOf(left), "iscode", "0");
	}

	/** An unpaid order, or a paid one that cost no cash, is cancelled; its 环保果 go back, its rooms are free. */
	private Object cancel(Request r) throws JSONException {
		Order o = mine(r);
		if (o == null || o.state != Order.UNPAID && !((o.state == Order.PAID || o.state == Order.CONFIRMED) && o.cash.signum() == 0))
			return json("code", "-1", "msg", "订单不能取消");
		o.state = Order.CANCELLED;
		User u = st.user(r);
		u.huanbao = u.huanbao.add(o.hb);
		return json("code", "0", "msg", "取消成功");
	}

	/** A paid order (待确认, 待使用 or 待评价) goes to 退款中 with the reason and the picture given. */
	private Object refund(Request r) throws JSONException {
		Order o = mine(r);
		if (o == null || o.state != Order.PAID && o.state != Order.CONFIRMED && o.state != Order.TO_REVIEW)
			return json("code", "-1", "msg", "订单不能退款");
		o.state = Order.REFUND;
		o.refundstate = "0";
		o.refundCreated = LocalDateTime.now();
		o.refundReason = r.get("context");
		o.refundImg = r.get("imgurl").equals("null") ? "" : r.get("imgurl");
		return json("code", "0", "msg", "退款申请已提交");
	}

	/** The review of a stay over (待评价) joins its house's reviews; the order is done. */
	private Object review(Request r) throws JSONException {
		User u = st.user(r);
		Order o = mine(r);
		if (o == null || o.state != Order.TO_REVIEW || !r.get("goodsid").equals(String.valueOf(o.houseId))
				|| !r.get("evaluatenum").matches("[1-5]")) return json("code", "-1", "msg", "评论失败");
		JSONObject h = house.houses.get(o.houseId);
		String img = r.get("imgurl");
		house.reviews.add(json("houseId", o.houseId, "evaluate_member", u.memberIdx,
				"userName", r.get("is_anonymous").equals("1") ? u.name.charAt(0) + "*" : u.name,
				"userimg", u.headImg == null ? BackendServer.img("user-" + u.memberIdx) : u.headImg,
				"roomtype", HouseApi.roomType(h, o.roomTypeId).getString("room_type_name"),
				"evaluate_level", Integer.parseInt(r.get("evaluatenum")), "evaluate_content", r.get("evaluatecontent"),
				"evaluate_img", img.isEmpty() ? new JSONArray() : new JSONArray().put(img), "evaluate_reply_content", "",
				"evaluate_time", LocalDateTime.now().format(HouseApi.TIME)));
		o.state = Order.DONE;
		return json("code", "0", "msg", "评论成功");
	}
}
