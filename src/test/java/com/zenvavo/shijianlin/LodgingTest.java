/*
 * Drives the lodging screens through the inherited driver d: each test taps views by id or visible
 * text, then checks the top screen's class, view texts and the orders and balances held in
 * backend.store, read under a lock on it. The helpers chain together. openHouse reaches a house's
 * detail, pick sets a booking date, and next chooses a weekday that is neither a 1st nor a listed
 * holiday. bookFriday combines them into a one-night order that ends on the payment screen and
 * returns that Order for the payment tests to inspect. hold adds another user's paid order before
 * a test opens the booking screen, which lowers the rooms left.
 */
package com.zenvavo.shijianlin;

import backend.Order;
import backend.Store;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.pingplusplus.android.Pingpp;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.MainActivity;
import com.zenvavo.shijianlin.Cunyou.Activity.Pingjiaxiangqin;
import com.zenvavo.shijianlin.Cunyou.Activity.Pingjiaxiangqing_f3;
import com.zenvavo.shijianlin.Cunyou.Activity.Wdcydd;
import com.zenvavo.shijianlin.Cunyou.Activity.Yudingxinxi;
import com.zenvavo.shijianlin.Cunyou.Activity.Zaixianzhifu2;
import com.zenvavo.shijianlin.Cunyou.Activity.Zhifujieguo;
import com.zenvavo.shijianlin.Cunyou.map.map;
import device.Device;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Lodging lists, detail, reviews, booking and paying, through the app's screens against the backend stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, so list rows below the first are laid out too
public class LodgingTest extends AppTest {

	/**
	 * The user whose orders and balances the assertions read; callers lock backend.store around
	 * every use of the result.
	 */
	private Store.User me() {
		return backend.store.users.get("244841396");
	}

	private void openHouse(String name) {
		login();
		d.tap("layout_Tourism");
		d.tap(name);
	}

	/** Sets a date in the booking screen's picker (time1 check-in, time2 check-out). */
	private void pick(String field, LocalDate day) {
		d.tap(field);
		// LocalDate.toString gives the ISO year-month-day form that is typed into the picker
		// field.
		d.type("date_picker", day.toString());
		d.tap("确定");
	}

	/**
	 * Month and day are zero-padded and joined by 月, so March 5 gives "03月05"; the booking
	 * screen's date texts use this form, and time2 appends 日 to it.
	 */
	private static String md(LocalDate day) {
		return String.format("%02d月%02d", day.getMonthValue(), day.getDayOfMonth());
	}

	/** The next day of that weekday after today that is neither a 1st (see showTimeDialog) nor one of CheckHoliday's holidays. */
	private static LocalDate next(DayOfWeek w) {
		// The search starts tomorrow, so today is never returned even when it matches.
		LocalDate day = LocalDate.now().plusDays(1);
		// && binds tighter than ||, so each month test pairs only with its own day bound. For
		// example, if tomorrow is Friday October 3, that day is skipped for being within October
		// 1-7, and the loop moves on to Friday October 10.
		while (day.getDayOfWeek() != w || day.getDayOfMonth() == 1
				|| day.getMonthValue() == 5 && day.getDayOfMonth() <= 3 || day.getMonthValue() == 10 && day.getDayOfMonth() <= 7) {
			day = day.plusDays(1);
		}
		return day;
	}

	/** Books one Friday night of 竹溪山居's 大床房 (300 cash) and lands on the payment screen. */
	private Order bookFriday() {
		openHouse("竹溪山居");
		d.tap("img111");
		// Only check-in is set; the ¥ 300 asserted below matches a single Friday night.
		pick("time1", next(DayOfWeek.FRIDAY));
		d.type("xinmin", "王五");
		d.type("phone", "13600136000");
		d.tap("tijiao2");
		assertEquals(Zaixianzhifu2.class, d.top().getClass());
		assertEquals("¥ 300", text("money123"));
		// The store is read under its own monitor, like every store access in these tests, so the
		// read cannot interleave with other code that locks it.
		synchronized (backend.store) {
			// Index 0 is the new order only because the user starts with none, as
			// missingGuestNameIsRefused and soldOutRoomTypeIsRefused assert.
			return me().orders.get(0);
		}
	}

	@Test
	public void browseLodgingListsWithDistance() {
		login();
		ClientApp app = (ClientApp) Device.app();
		app.setJin(120.155); // the device's location fix (longitude, latitude), as TourismFragment's listener stores it
		app.setWei(30.274);
		d.tap("layout_Tourism");
		ListView hot = (ListView) d.find("hot_week");
		assertEquals(3, hot.getCount());
		View first = hot.getChildAt(0), second = hot.getChildAt(1);
		assertEquals("竹溪山居", ((TextView) first.findViewById(R.id.title_lvyou)).getText().toString());
		assertEquals("120", ((TextView) first.findViewById(R.id.hbgxd_money)).getText().toString());
		assertEquals("388", ((TextView) first.findViewById(R.id.money)).getText().toString());
		// The distance text is computed from the location fix set above.
		assertEquals("34km", ((TextView) first.findViewById(R.id.qianmi)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.kuai).getVisibility()); // group header 本周热门
		assertEquals(View.GONE, second.findViewById(R.id.kuai).getVisibility());
		d.tap("附近");
		// The 附近 tab lists the same three houses as the hot list.
		assertEquals(3, ((ListView) d.find("fujin")).getCount());
	}

	@Test
	public void lodgingDetailTabsMapAndDials() {
		openHouse("竹溪山居");
		assertEquals(MainActivity.class, d.top().getClass());
		// The detail screen's images load through Fresco, so the app must have initialised it by
		// now.
		assertTrue(Fresco.hasBeenInitialized());
		assertEquals("竹溪山居", text("title"));
		assertEquals("120", text("text123"));
		assertEquals("家庭房", text("text3"));
		assertEquals("管家：王管家", text("guanjia"));
		assertEquals("村游评价(2)", text("cunyoupingjia"));
		d.tap("cy_tab2");
		assertTrue(text("text").startsWith("老宅改建的山居"));
		d.tap("cy_tab1");
		d.tap("chankanquanbu");
		assertEquals(2, ((ListView) d.find("listview12322")).getCount());
		d.tap("cy_tab1");
		d.tap("guanjia666");
		d.tap("确定");
		// messages() is searched with contains, so the check holds whatever other entries were
		// logged before it.
		assertTrue(d.messages().contains("DIAL tel:13900000007"));
		d.tap("daohang1"); // no AMap app on the device: the in-app map instead
		assertTrue(d.messages().contains("toast: 检测到用户没有安装高德地图,导航功能已切换为地图定位"));
		assertEquals(map.class, d.top().getClass());
		LatLng at = ((MapView) d.find("map_view")).getMap().getCameraPosition().target;
		// The camera target is compared with a tolerance of 1e-5 degrees in each axis; the detail
		// page sent the house's coordinates as the map extras.
		assertEquals(30.353012, at.latitude, 1e-5);
		assertEquals(119.812345, at.longitude, 1e-5);
		d.back();
		// With no extras, map.onCreate returns early; the assertion below shows the screen still
		// opens and stays on top.
		d.start(map.class); // what both pages send before the address is geocoded: no coordinates
		assertEquals(map.class, d.top().getClass());
	}

	/** All five stars of a review's bar show, at one size, beside the review's time. */
	private static void wholeStars(View bar) {
		ViewGroup stars = (ViewGroup) bar;
		// Child 4 is the fifth star, and its right edge is measured within the bar, so this shows
		// it is not cut off.
		assertTrue(stars.getChildAt(4).getRight() <= stars.getWidth());
		assertEquals(stars.getChildAt(0).getWidth(), stars.getChildAt(4).getWidth());
	}

	@Test
	public void readReviews() {
		openHouse("竹溪山居");
		d.tap("kuai1111");
		assertEquals(Pingjiaxiangqin.class, d.top().getClass());
		assertEquals("环境很好，就是路有点远", text("fangxin1"));
		d.back();
		d.tap("cy_tab3");
		assertEquals("4.5分", text("zheng_pingfen"));
		assertEquals("全部（2）", text("biaoqian123"));
		ListView list = (ListView) d.find("listview12322");
		wholeStars(list.getChildAt(1).findViewById(R.id.rb));
		// performClick bypasses d.tap, so settle is needed to run pending work before top() is
		// read.
		list.getChildAt(1).findViewById(R.id.kuai666).performClick();
		d.settle();
		assertEquals(Pingjiaxiangqing_f3.class, d.top().getClass());
		wholeStars(d.find("rb"));
		assertEquals("用户9000", text("user1"));
		assertEquals("房间干净，管家很热情，早饭好吃", text("fangxin1"));
		assertEquals(View.VISIBLE, d.find("t22").getVisibility());
	}

	@Test
	public void houseWithoutReviewsShowsThePlaceholder() {
		login();
		d.tap("layout_Tourism");
		d.row("hot_week", 2);
		d.tap("溪边小屋");
		d.tap("cy_tab3");
		assertEquals(0, ((ListView) d.find("listview12322")).getCount());
		assertEquals("暂无评价", text("beijin"));
	}

	@Test
	public void bookARoomOfATwoTypeHouseForThePickedGuest() {
		openHouse("山里人家");
		d.tap("button");
		assertEquals("剩余4间", text("sy1"));
		assertEquals("剩余1间", text("sy22"));
		assertEquals("房型：标准间", text("text3"));
		// jia raises the room count to 2, below the four 标准间 left.
		d.tap("jia");
		assertEquals("2", text("jianjian"));
		// Switching to the type with one room left resets the count, so it can never exceed what
		// remains.
		d.tap("sy2"); // 观景套房: the count goes back to one room
		assertEquals("1", text("jianjian"));
		d.tap("kuai444");
		d.row("list_xuanze", 0); // 张三, while 李四 is the default guest
		d.tap("tianjialianxiren");
		assertEquals("张三", text("xinmin"));
		d.tap("tijiao2");
		assertEquals(Zaixianzhifu2.class, d.top().getClass());
		synchronized (backend.store) {
			Order o = me().orders.get(0);
			assertEquals("22", o.roomTypeId);
			assertEquals(1, o.roomNum);
			assertEquals("张三", o.contactName);
			// The order records the chosen contact's id as well as the name.
			assertEquals("1", o.contactId);
			// The amount shown is the order's cash in whole yuan, so the screen agrees with what
			// the store charged.
			assertEquals("¥ " + o.cash.intValue(), text("money123"));
		}
	}

	@Test
	public void payLodgingOrderFromBalance() {
		Order o = bookFriday();
		d.tap("anniu"); // Ping++ (Alipay) answers unpaid
		// android:message is the alert dialog's message view.
		assertEquals("您已经取消支付", text("android:message"));
		d.tap("确定");
		// kuai3 picks balance payment; 654321 is the trade password accepted here, while 111111 is
		// refused in the next test.
		d.tap("kuai3");
		d.tap("anniu");
		d.type("dialogCustomEditTextUserName", "654321");
		d.tap("确定");
		assertTrue(d.messages().contains("toast: 购买成功"));
		assertEquals(MainActivity.class, d.top().getClass());
		synchronized (backend.store) {
			assertEquals(Order.PAID, o.state);
			// A 1000 balance less the 300 cash of one Friday night gives 700.
			assertEquals(new BigDecimal("700"), me().rmb);
		}
		// 901 seconds is one second past the 900-second countdown, and no expiry prompt appears
		// once the screen is gone.
		d.waitSeconds(901); // the payment screen's 15-minute countdown went with it
		assertNull(d.find("支付过期提示"));
	}

	@Test
	public void wrongTradePasswordLeavesTheOrderUnpaid() {
		Order o = bookFriday();
		d.tap("kuai3");
		d.tap("anniu");
		d.type("dialogCustomEditTextUserName", "111111");
		d.tap("确定");
		assertTrue(d.messages().contains("toast: 交易密码错误"));
		synchronized (backend.store) {
			assertEquals(Order.UNPAID, o.state);
			assertEquals(new BigDecimal("1000"), me().rmb);
		}
	}

	@Test
	public void unpaidOrderLapsesAfterFifteenMinutes() {
		Order o = bookFriday();
		synchronized (backend.store) {
			// Backdating creation by 16 minutes puts the order past its 15-minute window, so the
			// payment attempt withdraws it and the balance stays at 1000.
			o.created = o.created.minusMinutes(16);
		}
		d.tap("kuai3");
		d.tap("anniu");
		d.type("dialogCustomEditTextUserName", "654321");
		d.tap("确定");
		assertTrue(d.messages().contains("toast: 服务器繁忙，请稍后重试"));
		synchronized (backend.store) {
			assertEquals(Order.WITHDRAWN, o.state);
			assertEquals(new BigDecimal("1000"), me().rmb);
		}
	}

	@Test
	public void paidByPingppShowsTheResultThenTheOrders() {
		bookFriday();
		// This makes the Ping++ call answer success; the finally block resets it so a failing tap
		// cannot carry the result into other tests.
		Pingpp.setTestResult("success");
		try {
			d.tap("anniu");
		} finally {
			Pingpp.setTestResult(null);
		}
		assertEquals(Zhifujieguo.class, d.top().getClass());
		assertEquals("入住人：王五", text("ruzhuren"));
		assertEquals("管家：王管家", text("guanjia"));
		assertTrue(text("shijian").endsWith("（1晚）"));
		d.tap("button");
		assertEquals(Wdcydd.class, d.top().getClass());
		// Page index 2 of the order pager is the 待确认 tab.
		assertEquals(2, ((ViewPager) d.find("pager")).getCurrentItem()); // 待确认
	}

	@Test
	public void priceSplitsWeekdayFruitAndCashWithAShortBalance() {
		synchronized (backend.store) {
			// The fruit balance is set before the house opens, so the booking screen reads 60.
			me().huanbao = new BigDecimal("60.00");
		}
		openHouse("竹溪山居");
		d.tap("img111"); // 大床房: 100 环保果 a Monday-Thursday night, 300 cash another night
		LocalDate thursday = next(DayOfWeek.THURSDAY);
		pick("time1", thursday);
		pick("time2", thursday.plusDays(2));
		// Thursday check-in with Saturday check-out gives two nights.
		assertEquals("2", text("num111"));
		// The cancel deadline is the day before check-in at 18:00, check-in is at 14:00 and
		// check-out at 12:00.
		assertEquals("请于" + md(thursday.minusDays(1)) + " 18:00前取消，" + md(thursday) + " 14:00后入住，" + md(thursday.plusDays(2))
				+ " 12:00前退房", text("datext"));
		assertEquals("(已使用60)", text("yishiyong"));
		assertEquals("340", text("zongjia")); // 300 for Friday + the 40 环保果 short for Thursday
		d.type("xinmin", "王五");
		d.type("phone", "13600136000");
		d.tap("tijiao2");
		assertEquals("¥ 340", text("money123"));
		synchronized (backend.store) {
			Order o = me().orders.get(0);
			// All 60 fruit go into the order. signum is used for the zero check because
			// BigDecimal.equals also compares scale, so 0 and 0.00 would differ.
			assertEquals(new BigDecimal("60"), o.hb);
			assertEquals(new BigDecimal("340"), o.cash);
			assertEquals(0, me().huanbao.signum());
		}
	}

	/** Another user's paid order for one room of that 竹溪山居 type tonight. */
	private void hold(String roomTypeId) {
		synchronized (backend.store) {
			List<Order> orders = backend.store.users.get("244841397").orders;
			Order o = new Order();
			// The id is one past that user's current order count, and ordernum is the same number
			// as text.
			o.id = orders.size() + 1;
			o.ordernum = "" + o.id;
			o.memberIdx = "244841397";
			o.houseId = 7;
			o.roomTypeId = roomTypeId;
			o.roomNum = 1;
			// The order covers tonight only, from today to tomorrow, which are the booking
			// screen's default dates.
			o.use = LocalDate.now();
			o.leave = o.use.plusDays(1);
			// The chained assignment sets both hb and cash to ZERO.
			o.hb = o.cash = BigDecimal.ZERO;
			o.state = Order.PAID;
			orders.add(o);
		}
	}

	@Test
	public void soldOutRoomTypeIsRefused() {
		hold("13"); // someone else holds 竹溪山居's only 家庭房 tonight
		hold("12"); // and one of its two 双床房
		openHouse("竹溪山居");
		d.tap("img333");
		// With none left, the screen warns at once, and the submission below fails with no order
		// created.
		assertEquals("剩余0间", text("sy33"));
		assertTrue(d.messages().contains("toast: 当前房间数为0，请选择其他房型"));
		d.type("xinmin", "王五");
		d.type("phone", "13600136000");
		d.tap("tijiao2");
		assertTrue(d.messages().contains("toast: 失败"));
		assertEquals(Yudingxinxi.class, d.top().getClass());
		synchronized (backend.store) {
			assertTrue(me().orders.isEmpty());
		}
		d.tap("img222");
		assertEquals("剩余1间", text("sy22"));
		d.tap("jia"); // stops at the one room left
		assertEquals("1", text("jianjian"));
	}

	@Test
	public void checkOutBeforeCheckInIsRefused() {
		openHouse("竹溪山居");
		d.tap("button");
		LocalDate in = LocalDate.now().plusDays(3);
		pick("time1", in);
		pick("time2", in.minusDays(2)); // the picker stops at the day after check-in
		// Check-out is held at the day after check-in, so one night remains.
		assertEquals(md(in.plusDays(1)) + "日", text("time2"));
		assertEquals("1", text("num111"));
	}

	@Test
	public void missingGuestNameIsRefused() {
		openHouse("竹溪山居");
		d.tap("button");
		// The guest name is left empty; only the phone is filled.
		d.type("phone", "13600136000");
		d.tap("tijiao2");
		assertTrue(d.messages().contains("toast: 请输入入住者"));
		assertEquals(Yudingxinxi.class, d.top().getClass());
		synchronized (backend.store) {
			assertTrue(me().orders.isEmpty());
		}
	}
}
