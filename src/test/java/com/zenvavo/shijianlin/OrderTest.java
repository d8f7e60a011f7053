package com.zenvavo.shijianlin;

import backend.Order;
import backend.Store;
import com.zenvavo.shijianlin.Cunyou.Activity.Daiqueren;
import com.zenvavo.shijianlin.Cunyou.Activity.Daishiyong;
import com.zenvavo.shijianlin.Cunyou.Activity.Lvyoudingdan;
import com.zenvavo.shijianlin.Cunyou.Activity.Pingjia;
import com.zenvavo.shijianlin.Cunyou.Activity.Quanbu;
import com.zenvavo.shijianlin.Cunyou.Activity.Quxiaodingdan;
import com.zenvavo.shijianlin.Cunyou.Activity.Tuikuan;
import com.zenvavo.shijianlin.Cunyou.Activity.Tuikuanjiemian;
import com.zenvavo.shijianlin.Cunyou.Activity.Wancheng;
import com.zenvavo.shijianlin.Cunyou.Activity.Wancheng2;
import com.zenvavo.shijianlin.Cunyou.Activity.Wdcydd;
import com.zenvavo.shijianlin.Cunyou.Activity.Zaixianzhifu2;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My lodging orders by state, their details, cancelling, refunds and reviews, through the app's screens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, so list rows below the first are laid out too
public class OrderTest extends AppTest {

	private Store.User me() {
		return backend.store.users.get("244841396");
	}

	/** An order of the seeded user for one night of 竹溪山居's 大床房, in the given state, made (and paid) just now. */
	private Order seed(int state, int hb, int cash) {
		synchronized (backend.store) {
			Order o = new Order();
			o.id = 100 + me().orders.size();
			o.ordernum = "202501010000" + o.id;
			o.memberIdx = "244841396";
			o.houseId = 7;
			o.roomTypeId = "11";
			o.roomNum = 1;
			o.use = LocalDate.now().plusDays(state == Order.TO_REVIEW || state == Order.DONE ? -2 : 3);
			o.leave = o.use.plusDays(1);
			o.contactName = "王五";
			o.contactPhone = "13600136000";
			o.hb = BigDecimal.valueOf(hb);
			o.cash = BigDecimal.valueOf(cash);
			o.state = state;
			o.created = LocalDateTime.now();
			if (state != Order.UNPAID) o.paid = o.confirmed = o.created;
			if (state == Order.REFUND) {
				o.refundstate = "0";
				o.refundCreated = o.created;
			}
			me().orders.add(o);
			return o;
		}
	}

	/** Opens my orders from the Mine tab: tiao1..5 open 待付款..退款售后, xiaokuai123 全部. */
	private void orders(String entry) {
		login();
		d.tap("layout_Mind");
		d.tap(entry);
		assertEquals(Wdcydd.class, d.top().getClass());
	}

	/** The list of the order screen's current page. */
	private ListView list() {
		ViewPager pager = (ViewPager) d.find("pager");
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
	}

	/** Row n of the current page, scrolled into view. */
	private View row(int n) {
		ListView l = list();
		l.setSelection(n);
		d.settle();
		return l.getChildAt(n - l.getFirstVisiblePosition());
	}

	/** Taps a view of row n of the current page (kuaikuai3 opens the order, button pays or reviews). */
	private void tapRow(int n, int id) {
		row(n).findViewById(id).performClick();
		d.settle();
	}

	private String status(int n) {
		return ((TextView) row(n).findViewById(R.id.zhuangtai)).getText().toString();
	}

	/** Picks a small picture in the gallery the screen opened (its 从相册选择 sheet item). */
	private void pickPicture() throws IOException {
		d.tap("addPic_lay");
		d.tap("从相册选择");
		d.pick(picture());
		assertNotNull(((ImageView) d.find("show_pic1")).getDrawable());
	}

	/** Three pictures shown, then a fourth one (a .jpg) refused: it is not the one sent. */
	private void pickFourPictures() throws IOException {
		for (int i = 0; i < 3; i++) pickPicture();
		File png = new File(picture()), jpg = new File(png + ".jpg");
		png.renameTo(jpg);
		d.tap("addPic_lay");
		d.tap("从相册选择");
		d.pick(jpg.getPath());
		assertTrue(d.messages().contains("toast: 一次只能上传三张图片"));
	}

	// Orders counted per state in the Mine tab's badges, listed per tab
	@Test
	public void ordersByState() {
		int[] states = { Order.UNPAID, Order.PAID, Order.CONFIRMED, Order.TO_REVIEW, Order.REFUND };
		for (int i = 0; i < states.length; i++) for (int k = 0; k <= i; k++) seed(states[i], 100, 300);
		seed(Order.DONE, 100, 300);
		seed(Order.WITHDRAWN, 100, 300);
		seed(Order.CANCELLED, 100, 300);
		orders("tiao3");
		assertEquals(3, list().getCount());
		assertEquals("商品名称：竹溪山居", ((TextView) row(0).findViewById(R.id.shangpinmingcheng)).getText().toString());
		d.tap("全部");
		assertEquals(16, list().getCount()); // 撤单 and 已取消 are left out
		assertEquals("已完成", status(0));
		assertEquals("退款中", status(1));
		assertEquals("待付款", status(15));
		d.back();
		for (int i = 1; i <= 5; i++) assertEquals(String.valueOf(i), text("count_" + i));
	}

	// The orphan Quanbu screen: all orders, 撤单 too; its pay button carries the order number and amount
	@Test
	public void orphanAllOrdersScreen() {
		seed(Order.WITHDRAWN, 100, 300);
		seed(Order.UNPAID, 100, 300);
		login();
		d.start(Quanbu.class);
		ListView l = (ListView) d.find("listview");
		assertEquals(2, l.getCount());
		assertEquals("撤单", ((TextView) l.getChildAt(1).findViewById(R.id.zhuangtai)).getText().toString());
		l.getChildAt(0).findViewById(R.id.button).performClick();
		d.settle();
		assertEquals(Zaixianzhifu2.class, d.top().getClass());
		assertEquals("¥ 300.00", text("money123"));
	}

	// Each state's row opens its own detail screen; every one shows the order and calls the steward
	@Test
	public void eachStateOpensItsDetail() {
		Object[][] states = { { Order.UNPAID, Lvyoudingdan.class }, { Order.PAID, Daiqueren.class }, { Order.CONFIRMED, Daishiyong.class },
				{ Order.TO_REVIEW, Wancheng.class }, { Order.DONE, Wancheng2.class }, { Order.REFUND, Tuikuan.class } };
		for (Object[] s : states) seed((Integer) s[0], 100, 300);
		orders("xiaokuai123");
		for (int i = 0; i < states.length; i++) {
			tapRow(states.length - 1 - i, R.id.kuaikuai3); // newest first
			assertEquals(states[i][1], d.top().getClass());
			assertEquals("房间类型：大床房", text("fangjianleixin"));
			d.tap("lianxiguanjia");
			d.tap("确定");
			assertTrue(states[i][1].toString(), d.messages().contains("DIAL tel:13900000007"));
			d.back();
			d.back();
		}
	}

	// The 待使用 detail shows the address, the merchant's confirmation and the check-in QR code
	@Test
	public void confirmedOrderShowsCheckInDetails() {
		Order o = seed(Order.PAID, 100, 300);
		synchronized (backend.store) { // paid a minute ago: the merchant has confirmed it since
			o.paid = o.paid.minusSeconds(61);
		}
		orders("tiao2");
		assertEquals(0, list().getCount());
		d.tap("待使用");
		tapRow(0, R.id.kuaikuai3);
		assertEquals(Daishiyong.class, d.top().getClass());
		assertEquals("浙江省杭州市余杭区径山镇竹溪村8号", text("mudidi"));
		assertEquals("确认时间" + o.paid.plusSeconds(60).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
				text("querenshijian"));
		assertNotNull(((ImageView) d.find("erweima1")).getDrawable());
	}

	// Cancelling an unpaid order gives the 环保果 back
	@Test
	public void cancelUnpaidOrder() {
		Order o = seed(Order.UNPAID, 100, 300);
		orders("tiao1");
		tapRow(0, R.id.kuaikuai3);
		assertEquals(Lvyoudingdan.class, d.top().getClass());
		assertTrue(text("shijian"), text("shijian").matches("剩余1[45]:\\d\\d后自动关闭"));
		assertEquals("400.00(", text("zongmoney"));
		d.tap("quxiaodingdan");
		d.tap("确定");
		assertTrue(d.messages().contains("toast: 取消成功"));
		assertEquals(Wdcydd.class, d.top().getClass());
		assertEquals(0, list().getCount());
		synchronized (backend.store) {
			assertEquals(Order.CANCELLED, o.state);
			assertEquals(new BigDecimal("220"), me().huanbao);
		}
	}

	// The detail closes when its countdown runs out, and at once for an order that has lapsed meanwhile
	@Test
	public void unpaidOrderDetailClosesWhenTimeIsUp() {
		Order late = seed(Order.UNPAID, 100, 300), lapsing = seed(Order.UNPAID, 100, 300);
		synchronized (backend.store) {
			late.created = late.created.minusSeconds(840);
		}
		orders("tiao1");
		tapRow(1, R.id.kuaikuai3);
		assertTrue(text("shijian"), text("shijian").matches("剩余0[01]:\\d\\d后自动关闭"));
		d.waitSeconds(61);
		assertEquals(Wdcydd.class, d.top().getClass());
		synchronized (backend.store) {
			lapsing.created = lapsing.created.minusMinutes(16);
		}
		tapRow(0, R.id.kuaikuai3);
		assertTrue(d.messages().contains("toast: 订单已过期，即将自动关闭"));
		d.waitSeconds(2);
		assertEquals(Wdcydd.class, d.top().getClass());
		assertEquals(1, list().getCount());
		synchronized (backend.store) {
			assertEquals(Order.WITHDRAWN, lapsing.state);
		}
	}

	// A refund asked for a paid order, with a reason and a picture
	@Test
	public void requestRefundWithPicture() throws IOException {
		Order o = seed(Order.CONFIRMED, 100, 300);
		orders("tiao3");
		tapRow(0, R.id.kuaikuai3);
		d.tap("quxiaodingdan"); // paid in cash: the refund request
		assertEquals(Tuikuanjiemian.class, d.top().getClass());
		assertEquals("400.00(", text("zongmoney"));
		assertEquals("100.0", text("shuzi"));
		d.type("text", "行程有变");
		pickFourPictures();
		d.tap("button");
		d.tap("确定");
		assertTrue(d.messages().contains("toast: 退款操作成功"));
		assertEquals(Daishiyong.class, d.top().getClass());
		synchronized (backend.store) {
			assertEquals(Order.REFUND, o.state);
			assertEquals("0", o.refundstate);
			assertEquals("行程有变", o.refundReason);
			assertTrue(o.refundImg, o.refundImg.startsWith("http://host-c.example/uploads/") && o.refundImg.endsWith(".png"));
		}
	}

	// An order paid wholly in 环保果 is cancelled outright, the amounts shown the right way round
	@Test
	public void cancelOrderPaidInFruit() {
		Order o = seed(Order.CONFIRMED, 100, 0);
		orders("tiao3");
		tapRow(0, R.id.kuaikuai3);
		d.tap("quxiaodingdan");
		assertEquals(Quxiaodingdan.class, d.top().getClass());
		assertEquals("100.00(", text("zongmoney"));
		assertEquals("100.0", text("shuzi"));
		assertEquals("+0.00元）", text("money"));
		d.tap("button");
		assertTrue(d.messages().contains("toast: 取消成功"));
		synchronized (backend.store) {
			assertEquals(Order.CANCELLED, o.state);
			assertEquals(new BigDecimal("220"), me().huanbao);
		}
	}

	// A refund's states in the 退款售后 tab and its detail; the merchant grants a request after a minute
	@Test
	public void refundStates() {
		Order granted = seed(Order.REFUND, 100, 300), refused = seed(Order.REFUND, 100, 300);
		seed(Order.REFUND, 100, 300);
		synchronized (backend.store) {
			granted.refundCreated = granted.refundCreated.minusSeconds(61);
			refused.refundstate = "2";
		}
		orders("tiao5");
		assertEquals("退款中", status(0));
		assertEquals("拒绝退款", status(1));
		assertEquals("退款成功", status(2));
		tapRow(2, R.id.kuaikuai3);
		assertEquals("退款成功", text("zhuangtai"));
		assertTrue(text("tuikuandaozhang").matches("退款到账时间：\\d{4}-.*"));
		d.back();
		tapRow(1, R.id.kuaikuai3);
		assertEquals("拒绝退款", text("zhuangtai"));
		assertEquals(null, d.find("tuikuandaozhang"));
		synchronized (backend.store) {
			assertEquals(new BigDecimal("1300"), me().rmb);
			assertEquals(new BigDecimal("220"), me().huanbao);
		}
	}

	// A stay reviewed with stars, text and a picture; the house's reviews show it
	@Test
	public void reviewAStay() throws Exception {
		Order o = seed(Order.TO_REVIEW, 100, 300);
		orders("tiao4");
		tapRow(0, R.id.button);
		assertEquals(Pingjia.class, d.top().getClass());
		assertEquals("竹溪山居(大床房)", text("title"));
		d.tap("xx3");
		d.type("pinglun", "安静 & 干净");
		d.tap("quanquan");
		d.tap("addPic_lay");
		d.tap("从相册选择");
		d.pick(null); // backing out of the gallery leaves the review as it was
		pickFourPictures();
		d.tap("tijiao");
		d.tap("确定");
		String m = d.messages();
		assertTrue(m, m.contains("toast: 评论成功"));
		synchronized (backend.store) {
			assertEquals(Order.DONE, o.state);
		}
		String reviews = new String(new URL("http://host-c.example/api/v2/evaluate?houseId=" + o.houseId).openStream().readAllBytes(), UTF_8);
		assertTrue(reviews, reviews.contains("uploads") && !reviews.contains(".jpg"));
		d.back();
		d.tap("layout_Tourism");
		d.tap("竹溪山居");
		d.tap("cy_tab3");
		assertEquals("全部（3）", text("biaoqian123"));
		assertEquals("4.0分", text("zheng_pingfen")); // (5 + 4 + 3) / 3
		View row = ((ListView) d.find("listview12322")).getChildAt(0);
		assertEquals("安静 & 干净", ((TextView) row.findViewById(R.id.text1)).getText().toString());
		assertEquals("用*", ((TextView) row.findViewById(R.id.user)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.t1).getVisibility());
	}

	// Paying and reviewing from the 全部 tab: its pay button opens payment with the order number and amount, its
	// review button sends the house
	@Test
	public void payAndReviewFromTheAllTab() {
		Order unpaid = seed(Order.UNPAID, 100, 300), stay = seed(Order.TO_REVIEW, 100, 300);
		orders("xiaokuai123");
		tapRow(1, R.id.button);
		assertEquals(Zaixianzhifu2.class, d.top().getClass());
		assertEquals("¥ 300.00", text("money123"));
		d.tap("kuai3");
		d.tap("anniu");
		d.type("dialogCustomEditTextUserName", "654321");
		d.tap("确定");
		assertTrue(d.messages().contains("toast: 购买成功"));
		assertEquals(Wdcydd.class, d.top().getClass());
		tapRow(0, R.id.button);
		d.tap("tijiao");
		d.tap("确定");
		assertTrue(d.messages().contains("toast: 评论成功"));
		synchronized (backend.store) {
			assertEquals(Order.PAID, unpaid.state);
			assertEquals(Order.DONE, stay.state);
		}
	}
}
