/*
 * Drives the trading screens by tapping and typing through the d helper, then checks both the text
 * on screen and the seeded user's amounts in backend.store. The helpers build on each other: hub()
 * logs in and opens the trade hub, order() fills an open buy or sell popup, and tradePassword() or
 * payWithBalance() finishes the flow. Tests that need different starting values change store
 * fields under the store's monitor before they touch the screens. The expected sums follow from a
 * 2% fee on each fill and from a seeded user who holds 1000 yuan and 10 trees, as the
 * unchanged-balance assertions show.
 */
package com.zenvavo.shijianlin;

import android.widget.ListView;
import android.widget.TextView;

import backend.Store.User;
import com.zenvavo.shijianlin.Activity.Daishou;
import com.zenvavo.shijianlin.Activity.GuanLiWeiTuoActivity;
import com.zenvavo.shijianlin.Activity.Home_Shanshu;
import com.zenvavo.shijianlin.Activity.Kxian;
import com.zenvavo.shijianlin.Activity.Mine_MyTransaction_Out;
import com.zenvavo.shijianlin.Activity.Mine_MyTransaction_ZuiJinChenJiao;
import com.zenvavo.shijianlin.Activity.Mine_Zichan;
import com.zenvavo.shijianlin.Activity.New_shanshu;
import com.zenvavo.shijianlin.Activity.Shouchu_new;
import com.zenvavo.shijianlin.Activity.Zaixianzhifu;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Trading jobs and the orphan trade screens, through the app's screens against the backend stand-in. */
public class TradeTest extends AppTest {

	private User me() {
		// Every balance assertion in this class reads this one seeded account.
		return backend.store.users.get("244841396");
	}

	/** rmb, lock_rmb, mxg, lock_mxg of the seeded user. */
	private String balances() {
		// Holds the store's monitor, the same lock the tests take to seed values, so all four
		// amounts are read together. stripTrailingZeros keeps expectations short, for example
		// 919.42 rather than 919.4200.
		synchronized (backend.store) {
			User u = me();
			return u.rmb.stripTrailingZeros().toPlainString() + " " + u.lockRmb.stripTrailingZeros().toPlainString() + " "
					+ u.mxg.stripTrailingZeros().toPlainString() + " " + u.lockMxg.stripTrailingZeros().toPlainString();
		}
	}

	/** Logs in and opens 我的 → 我的交易. */
	private void hub() {
		login();
		d.tap("layout_Mind");
		d.tap("mine_07");
	}

	private void tradePassword(String pwd) {
		// Fills the password dialog and confirms with the positive button.
		d.type("dialogCustomEditTextUserName", pwd);
		d.tap("android:button1");
	}

	/** In the open 购买 or 售出 popup: price (null keeps it) and quantity, 确定. */
	private void order(String price, String qty) {
		if (price != null) d.type("shanshu_text", price);
		d.type("shanshu_shuliang", qty);
		// The result is discarded so that earlier output is cleared, and callers that compare
		// messages() exactly see only what 确定 produced.
		d.messages();
		d.tap("queding");
	}

	/** In the open 购买 or 售出 popup: half a cent rounds up, after a price edit and after a quantity edit. */
	private void halfCentRoundsUp() {
		// The quantity is set first, so the price edit recomputes the total: 3 × 2.505 = 7.515,
		// which shows as 7.52.
		d.type("shanshu_shuliang", "3");
		d.type("shanshu_text", "2.505");
		assertEquals("7.52元", text("zong"));
		// The quantity edit recomputes as well: 1 × 2.505 = 2.505, which shows as 2.51.
		d.type("shanshu_shuliang", "1");
		assertEquals("2.51元", text("zong"));
	}

	/** On Zaixianzhifu: pays with the balance and the trade password (its third way). */
	private void payWithBalance(String pwd) {
		// Chooses the third payment option before confirming.
		d.tap("kuai3");
		d.tap("anniu");
		tradePassword(pwd);
	}

	@Test
	public void j17AssetOverview() {
		synchronized (backend.store) {
			// These locked amounts show up in the asset screen's pending counts and in its total.
			me().lockMxg = new BigDecimal("3");
			me().lockRmb = new BigDecimal("7.5");
		}
		login();
		d.tap("layout_Mind");
		assertEquals("时间树:  10", text("sjs"));
		assertEquals("25", text("wd_02"));
		assertEquals("环保果：120.00", text("huanbaoguo"));
		d.tap("mine_zichan");
		assertEquals(Mine_Zichan.class, d.top().getClass());
		// The total 1040.00 is 1000 available plus 7.50 locked plus 13 trees (10 held and 3
		// locked) at 2.50.
		assertEquals("10 1000.00 3 7.50 1040.00", text("keyongshu") + " " + text("keyongrmb") + " " + text("weituoshu") + " "
				+ text("weituormb") + " " + text("money"));
	}

	@Test
	public void j18ChartFromTheBuyPageOpensPendingListsAndRecentDeals() {
		hub();
		d.tap("mine_05");
		((New_shanshu) d.top()).JumpKlineView();
		d.settle();
		Kxian k = (Kxian) d.top();
		k.startFunction();
		d.settle();
		assertEquals(Daishou.class, d.top().getClass());
		// page 委托买入 lists the open buys, page 委托卖出 the open sells, best price first
		StringBuilder rows = new StringBuilder();
		// Collects the price and volume cells from the whole screen dump in order: bids 2.40 and
		// 2.30 first, then asks 2.60, 2.70 and 2.80.
		Matcher m = Pattern.compile("(?:money|num) TextView \"([^\"]*)\"").matcher(d.screen());
		while (m.find()) rows.append(m.group(1)).append(' ');
		assertEquals("2.40 10棵 2.30 20棵 2.60 20棵 2.70 30棵 2.80 15棵 ", rows.toString());
		d.back();
		k.startFunction2();
		d.settle();
		assertEquals(Mine_MyTransaction_ZuiJinChenJiao.class, d.top().getClass());
		// The one seeded deal: 10 trees at 2.50 give 25.00.
		assertEquals(" 10:00:00 10棵 25.00", text("time") + " " + text("ok_number") + " " + text("zong_money"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
	public void j19BuyTreesWithTradePassword() {
		hub();
		d.tap("mine_05");
		assertEquals(New_shanshu.class, d.top().getClass());
		d.tap("goumai");
		assertEquals("2.50", text("money"));
		assertEquals("2.5元", text("zong"));
		// This line count needs the native graphics mode, because only real text widths decide the
		// wrapping.
		assertEquals(1, ((TextView) d.find("money")).getLineCount()); // beside the close button, on one line
		halfCentRoundsUp();
		d.type("shanshu_text", "2.70");
		d.type("shanshu_shuliang", "30");
		assertEquals("(库存量50)", text("kucun"));
		d.tap("queding");
		assertEquals(Zaixianzhifu.class, d.top().getClass());
		// The payment amount is the raw order value, 30 × 2.70, without any fee.
		assertEquals("¥ 81.0", text("money"));
		payWithBalance("654321");
		assertTrue(d.messages().contains("toast: 购买成功"));
		assertEquals(New_shanshu.class, d.top().getClass());
		// 20 at 2.60 and 10 at 2.70 plus 2% fee; the rest of the frozen money comes back
		assertEquals("919.42 0 40 0", balances());
		// The market price moves to the last fill price.
		assertEquals(new BigDecimal("2.70"), backend.store.price);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
	public void j20SellTreesAtTheBestBid() {
		hub();
		d.tap("mine_07");
		assertEquals(Shouchu_new.class, d.top().getClass());
		// The sell screen starts from the best bid in the book and from the user's 10 held trees.
		assertEquals("2.40", text("money"));
		assertEquals("10", text("shuliang"));
		d.tap("shouchu");
		assertEquals("2.40", text("shanshu_text"));
		assertEquals("2.4元", text("zong"));
		assertEquals(1, ((TextView) d.find("money")).getLineCount());
		halfCentRoundsUp();
		d.type("shanshu_text", "2.40");
		// The price stays at the 2.40 typed just before, so the order fills against the 2.40 bid.
		order(null, "5");
		tradePassword("654321");
		assertTrue(d.messages().contains("toast: 挂售成功"));
		// 5 at 2.40 less 2% fee
		assertEquals("1011.76 0 5 0", balances());
	}

	@Test
	public void j21CancelAPartlyFilledOrder() {
		hub();
		d.tap("mine_05");
		d.tap("goumai");
		// 25 at 2.60 takes only the 20 asked at 2.60, so 5 stay open.
		order("2.60", "25");
		payWithBalance("654321");
		d.back();
		d.back();
		d.tap("mine_03");
		assertEquals(GuanLiWeiTuoActivity.class, d.top().getClass());
		assertEquals("买入价格 2.60元 成交中 25 棵 20 棵 5 棵", text("tradeType") + " " + text("out_money") + " " + text("text") + " "
				+ text("number1") + " " + text("ok_number") + " " + text("symoney"));
		// The 20 filled cost 52 × 1.02 = 53.04, and the 5 open lock 13 × 1.02 = 13.26, so 1000 −
		// 53.04 − 13.26 = 933.70.
		assertEquals("933.7 13.26 30 0", balances());
		d.tap("button");
		assertTrue(d.messages().contains("toast: 撤单成功"));
		assertEquals(0, ((ListView) d.find("wtgl")).getCount());
		// Cancelling the order releases the 13.26 locked: 933.70 + 13.26 = 946.96.
		assertEquals("946.96 0 30 0", balances());
	}

	@Test
	public void j22TradeRecordsAndRecentDeals() {
		hub();
		d.tap("mine_01");
		// The trade record shows the seeded purchase, 10 × 2.50 = 25.00.
		assertEquals("买入 2.50元 10 棵 25.00元", text("type") + " " + text("money") + " " + text("number") + " " + text("zongmoney"));
		d.back();
		d.tap("mine_04");
		assertEquals(Mine_MyTransaction_ZuiJinChenJiao.class, d.top().getClass());
		assertEquals("买入 2.50 10棵", text("leixin") + " " + text("ok_money") + " " + text("ok_number"));
	}

	/** Each order-book row pairs a price with its own level's volume. */
	private void assertBook() {
		// mai5 and num5 hold the best bid and mai4 the next; mai1 shows 0.00 and 0 because the
		// book has only two bid levels.
		assertEquals("2.40 10 2.30 20 0.00 0", text("mai5") + " " + text("num5") + " " + text("mai4") + " " + text("num4") + " "
				+ text("mai1") + " " + text("num1"));
		// The ask side uses the doubled ids, best ask first.
		assertEquals("2.60 20 2.70 30", text("mai55") + " " + text("num55") + " " + text("mai44") + " " + text("num44"));
	}

	@Test
	public void orphanHomeShanshuBuysFromTheBook() {
		login();
		d.start(Home_Shanshu.class);
		assertBook();
		assertEquals("2.40", text("shanshu_text"));
		d.type("shanshu_text2", "3");
		d.tap("buy");
		tradePassword("654321");
		assertTrue(d.messages().contains("toast: 购买成功"));
		// 3 × 2.40 × 1.02 = 7.344 stays locked and no trees arrive, because the lowest ask is
		// 2.60.
		assertEquals("992.656 7.344 10 0", balances());
		d.type("shanshu_text2", "1");
		d.type("shanshu_text", "2.25"); // 2.295 with the 2% fee rounds up, after each field's edit
		assertEquals("总    价：2.3元", text("yuan"));
		d.type("shanshu_text2", "3");
		// 3 × 2.25 × 1.02 = 6.885, which rounds up to 6.89.
		assertEquals("总    价：6.89元", text("yuan"));
		d.type("shanshu_text", "");
		d.tap("shanshu_jia"); // an empty price is not stepped
		d.tap("shanshu_jian");
		assertEquals("", text("shanshu_text"));
		// no price check of its own: the backend's limits answer
		d.type("shanshu_text", "1.50");
		// 1000 / 1.50 = 666.67 is cut down to 666, and no fee is counted in this figure.
		assertEquals("666", text("ling")); // the 1000 yuan the screen opened with buy 666 trees at 1.50
		d.tap("buy");
		tradePassword("654321");
		assertTrue(d.messages().contains("toast: 价格或数量超出买入限制"));
	}

	@Test
	public void orphanMyTransactionOutSellsIntoTheBook() {
		login();
		d.start(Mine_MyTransaction_Out.class);
		assertBook();
		d.type("shanshu_text2", "5");
		d.type("shanshu_text", "2.05"); // 10.045 less the 2% fee rounds up, after each field's edit
		assertEquals("总    价：10.05元", text("yuan"));
		d.type("shanshu_text2", "15");
		// 15 × 2.05 = 30.75, and 30.75 × 0.98 = 30.135, which rounds up to 30.14.
		assertEquals("总    价：30.14元", text("yuan"));
		d.type("shanshu_text", "2.40");
		d.type("shanshu_text2", "4");
		d.tap("button");
		tradePassword("654321");
		assertTrue(d.messages().contains("toast: 挂售成功"));
		// 4 × 2.40 = 9.6 fills at once against the 2.40 bid, and 9.6 × 0.98 = 9.408.
		assertEquals("1009.408 0 6 0", balances());
	}

	@Test
	public void buyPopupChecksPriceAndQuantityLimits() {
		hub();
		// Each row holds a price, a quantity and the one toast expected. At the 2.50 price, 2.80
		// is above the 10% ceiling of 2.75, and 40001 gets the total limit message instead of the
		// 3000 one.
		String[][] cases = { { "1.90", "10", "买入最低价格为2.0，请重新输入" }, { "3.10", "10", "买入最高价格为3.0，请重新输入" },
				{ "2.80", "10", "您的出价高于当前价格的百分之十，请重新输入" }, { "2.50", "0", "买入数量低于最少数量" },
				{ "2.50", "3001", "买入最大数量为3000.0，请重新输入" }, { "2.50", "40001", "超出限额，最多可买40000.0" },
				{ "2.50", "2.5", "请输入整数" } };
		d.tap("mine_05");
		d.tap("goumai");
		for (String[] c : cases) {
			order(c[0], c[1]);
			assertEquals(c[0] + " x " + c[1], "toast: " + c[2] + "\n", d.messages());
			// A rejected order stays on the buy page and never reaches payment.
			assertEquals(New_shanshu.class, d.top().getClass());
		}
	}

	@Test
	public void buyPopupIgnoresEmptyStepsAndTakesTheExactMaximum() throws Exception {
		synchronized (backend.store) {
			// The limit is set to exactly 100 trees at 2.50, so the order below sits right on it
			// and must pass.
			backend.store.market.put("highTotal", "250"); // 100 trees at 2.50
		}
		hub();
		d.tap("mine_05");
		d.tap("goumai");
		d.type("shanshu_text", "");
		d.type("shanshu_shuliang", "");
		// Each step button is tapped with both fields empty, and none may fill in a value.
		for (String step : new String[] { "jia", "jian", "jia2", "jian2" }) d.tap(step);
		assertEquals("", text("shanshu_text") + text("shanshu_shuliang"));
		order("2.50", "100");
		assertEquals(Zaixianzhifu.class, d.top().getClass());
	}

	@Test
	public void sellChecksQuantityAndTheBackendItsLimits() {
		hub();
		d.tap("mine_07");
		d.tap("shouchu");
		// A fractional quantity is rejected on the screen itself, before any password dialog
		// opens.
		order(null, "2.5");
		assertEquals("toast: 请输入正确的数量\n", d.messages());
		// 3001 passes the screen and is refused by the backend only after the password.
		order(null, "3001");
		tradePassword("654321");
		assertEquals("toast: 单笔数量不能超过3000棵\n", d.messages());
		order("3.50", "5");
		tradePassword("654321");
		assertEquals("toast: 价格或数量超出卖出限制\n", d.messages());
		// None of the three attempts moves any amount.
		assertEquals("1000 0 10 0", balances());
	}

	@Test
	public void noTradePasswordStopsBuyingAndSelling() {
		synchronized (backend.store) {
			// An empty order password counts as none set, so both popups stop before they ask for
			// a password.
			me().orderPwd = "";
		}
		hub();
		d.tap("mine_05");
		d.tap("goumai");
		order("2.50", "10");
		assertEquals("toast: 请先设置您的交易密码\n", d.messages());
		d.back();
		d.back();
		d.tap("mine_07");
		d.tap("shouchu");
		order(null, "5");
		assertEquals("toast: 请先设置您的交易密码\n", d.messages());
	}

	@Test
	public void wrongPasswordOrTooLittleChangesNothing() {
		hub();
		d.tap("mine_05");
		d.tap("goumai");
		order("2.60", "10");
		payWithBalance("111111");
		assertEquals("toast: 交易密码错误\n", d.messages());
		synchronized (backend.store) {
			// 10 × 2.60 × 1.02 = 26.52, which is more than the 20 left, so the second payment
			// fails.
			me().rmb = new BigDecimal("20");
		}
		order("2.60", "10");
		payWithBalance("654321");
		assertEquals("toast: 余额不足\n", d.messages());
		d.back();
		d.back();
		d.tap("mine_07");
		d.tap("shouchu");
		// 11 is one more than the 10 trees held.
		order(null, "11");
		tradePassword("654321");
		assertEquals("toast: 可卖数量不足\n", d.messages());
		assertEquals("20 0 10 0", balances());
	}
}
