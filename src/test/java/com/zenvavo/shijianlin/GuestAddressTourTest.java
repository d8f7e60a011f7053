/*
 * Drives the guest, address, search, share and standalone screens end to end against a fresh
 * backend for each test. Each test checks both what the screens show and what the backend store
 * holds afterwards. The row helpers reach into a ListView's laid-out children by position. state
 * flattens the stored JSON lists into strings, so a whole list can be compared in one
 * assertEquals.
 */
package com.zenvavo.shijianlin;

import backend.BackendServer;
import backend.Store;
import com.zenvavo.shijianlin.Activity.Kongbai;
import com.zenvavo.shijianlin.Activity.Mine_Set_MobileBinding_Alter;
import com.zenvavo.shijianlin.Activity.Shoujishouji;
import com.zenvavo.shijianlin.Activity.Sousuo_List;
import com.zenvavo.shijianlin.Activity.TourismHotActivity;
import com.zenvavo.shijianlin.Cunyou.Activity.Guanlishouhuodizhi;
import com.zenvavo.shijianlin.Cunyou.Activity.Guanlishouhuodizhi_item;
import com.zenvavo.shijianlin.Cunyou.Activity.Shengqingtuikuan;
import com.zenvavo.shijianlin.Cunyou.Activity.Tianjia;
import com.zenvavo.shijianlin.Cunyou.Activity.Xuanzeshiyongren2;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The guest, address and tour jobs and the remaining orphan screens, through the app's screens against the backend stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, so list rows below the first are laid out too
public class GuestAddressTourTest extends AppTest {

	/** Taps the view `id` inside row n of the list `list`. */
	private void tapInRow(String list, int n, int id) {
		((ListView) d.find(list)).getChildAt(n).findViewById(id).performClick();
		d.settle();
	}

	/**
	 * As in tapInRow, n is a child position among the rows currently laid out, not an adapter
	 * index.
	 */
	private String rowText(String list, int n, int id) {
		return ((TextView) ((ListView) d.find(list)).getChildAt(n).findViewById(id)).getText().toString();
	}

	/**
	 * The stored user whose contacts and addresses the assertions check, looked up by its key in
	 * the store.
	 */
	private Store.User me() {
		return backend.store.users.get("244841396");
	}

	/** The user's guests or addresses, each as the values of the given keys joined by "|". */
	private List<String> state(List<JSONObject> list, String... keys) throws JSONException {
		// Example: the keys user_name, user_phone and is_default on a contact give
		// "李四|13700137000|1". A missing key makes getString throw JSONException.
		List<String> out = new ArrayList<>();
		synchronized (backend.store) {
			for (JSONObject o : list) {
				List<String> vs = new ArrayList<>();
				for (String k : keys) vs.add(o.getString(k));
				out.add(String.join("|", vs));
			}
		}
		return out;
	}

	@Test
	public void manageGuestsFromTheProfile() throws JSONException {
		login();
		d.tap("layout_Mind");
		d.tap("shezhi");
		d.tap("xk7");
		assertEquals(Xuanzeshiyongren2.class, d.top().getClass());
		d.tap("tianjia");
		d.type("username", "王五");
		d.type("userphone", "13600136000");
		d.tap("button7899");
		assertTrue(d.messages().contains("toast: 修改成功"));
		// The two seeded guests plus the new one make three rows, with the new guest in row 2.
		assertEquals(3, ((ListView) d.find("list_xuanze")).getCount());
		tapInRow("list_xuanze", 2, R.id.xiugai123);
		assertEquals("13600136000", text("userphone"));
		d.type("userphone", "13600136001");
		d.tap("button7899");
		// Deleting row 0 shifts the remaining guests up, so the new guest moves to row 1.
		tapInRow("list_xuanze", 0, R.id.shanchu123);
		assertTrue(d.messages().contains("toast: 删除成功"));
		assertEquals("王五", rowText("list_xuanze", 1, R.id.user));
		// The stored order matches the list, and 李四 keeps the default flag.
		assertEquals(List.of("李四|13700137000|1", "王五|13600136001|0"), state(me().contacts, "user_name", "user_phone", "is_default"));
	}

	@Test
	public void guestPickedForABookingBecomesTheDefault() throws JSONException {
		login();
		d.tap("layout_Tourism");
		d.tap("竹溪山居");
		d.tap("button");
		d.tap("kuai444");
		assertTrue(((ListView) d.find("list_xuanze")).getChildAt(1).findViewById(R.id.user).isEnabled()); // 李四 shows picked
		d.row("list_xuanze", 0); // 张三, while 李四 is the default
		d.tap("tianjialianxiren");
		assertEquals("张三", text("xinmin"));
		// Picking 张三 for the booking moves the default flag from 李四 to him in the store.
		assertEquals(List.of("张三|1", "李四|0"), state(me().contacts, "user_name", "is_default"));
	}

	@Test
	public void manageAddressesWithTheRegionPicker() throws JSONException {
		login();
		d.tap("layout_Mind");
		d.tap("shezhi");
		d.tap("xk6");
		assertEquals(Guanlishouhuodizhi.class, d.top().getClass());
		d.tap("xinzeng");
		d.type("username", "王五");
		d.type("phone", "13600136000");
		d.tap("kuaic");
		d.type("北京市", "浙江省"); // the province wheel; the city and district wheels follow it
		d.type("上城区", "西湖区");
		d.tap("确定");
		assertEquals("浙江省 杭州市 西湖区", text("shengshi"));
		d.type("jiedao2", "文一西路8号");
		d.type("youbian3", "2单元301");
		d.type("youbian2", "310012");
		d.tap("baocun");
		assertTrue(d.messages().contains("toast: 新增成功"));
		// Row 2 is the new address, after the two seeded ones.
		assertEquals("2单元301", rowText("listView", 2, R.id.dizhi));
		tapInRow("listView", 0, R.id.bianji); // the default address: the region comes back without the street
		assertEquals("浙江省 杭州市 西湖区", text("shengshi"));
		d.type("jiedao2", "文三路100号");
		d.type("youbian3", "3幢202室");
		d.tap("baocun");
		assertEquals("默认地址", rowText("listView", 0, R.id.morendizhi)); // still the default
		// Marking row 1 as default takes the flag from row 0, as the final store state shows.
		tapInRow("listView", 1, R.id.morendizhi);
		assertEquals("默认地址", rowText("listView", 1, R.id.morendizhi));
		// Deletes the address added above, leaving the two seeded rows.
		tapInRow("listView", 2, R.id.shanchu);
		assertEquals(2, ((ListView) d.find("listView")).getCount());
		// Row 0 keeps its edited street and detail but has lost the default flag to row 1.
		assertEquals(List.of("浙江省 杭州市 西湖区 文三路100号|3幢202室|0", "北京市 朝阳区 建国路88号|5号楼1单元|1"),
				state(me().addresses, "address", "detail_address", "is_select"));
	}

	@Test
	public void formsRefuseMissingFields() {
		d.start(Tianjia.class);
		d.type("username", "王五");
		d.tap("button7899");
		assertTrue(d.messages().contains("toast: 请完善信息"));
		assertEquals(Tianjia.class, d.top().getClass());
		d.start(Guanlishouhuodizhi_item.class);
		// Every field except the region is filled, so the missing region is the only thing left to
		// refuse.
		for (String[] f : new String[][] { { "username", "王五" }, { "phone", "13600136000" }, { "jiedao2", "建国路1号" }, { "youbian3", "1单元" }, { "youbian2", "100000" } })
			d.type(f[0], f[1]);
		d.tap("baocun"); // no region yet
		assertTrue(d.messages().contains("toast: 不能为空"));
		d.tap("kuaic");
		d.type("北京市", "上海市"); // a municipality: no city level in the label
		d.type("黄浦区", "徐汇区");
		d.tap("确定");
		assertEquals("上海市 徐汇区", text("shengshi"));
		synchronized (backend.store) {
			// Both counts are still the seeded two, so neither form stored anything.
			assertEquals(2, me().contacts.size());
			assertEquals(2, me().addresses.size());
		}
	}

	@Test
	public void searchOrderAndCallAboutATour() {
		login();
		d.start(Sousuo_List.class, "text=火星");
		assertTrue(d.messages().contains("toast: 未找到相应信息"));
		d.start(Sousuo_List.class, "text=休闲");
		assertEquals(2, ((ListView) d.find("list")).getCount());
		assertEquals("休闲度假", rowText("list", 0, R.id.bb));
		assertEquals("299.0", rowText("list", 0, R.id.zixun_money));
		assertEquals("截至至：06-30", rowText("list", 0, R.id.jzrq));
		d.tap("千岛湖两日游");
		assertEquals(TourismHotActivity.class, d.top().getClass());
		assertEquals("http://host-c.example/tourism/3.html", ((WebView) d.find("web")).getUrl());
		d.tap("phone");
		assertTrue(d.messages().contains("DIAL tel:"));
		d.tap("button");
		d.tap("订购");
		assertTrue(d.messages().contains("toast: 订购成功"));
		d.start(Sousuo_List.class, "text=千岛湖");
		// The search is run again after ordering, so the sold count is read fresh from the
		// backend.
		assertEquals("已售：13", rowText("list", 0, R.id.zixun_xiaoshou));
	}

	@Test
	public void shareATourTwiceByWeChatThenByQQ() {
		d.start(TourismHotActivity.class, "tourId=3", "title=千岛湖两日游", "url=" + BackendServer.img("tour-lake"));
		for (String to : new String[] { "微信朋友圈", "微信好友", "QQ好友", "QQ空间" }) { // no WeChat or QQ app: nothing shows
			d.tap("zhuanfa");
			d.tap(to);
			// After each choice only the activity's own window remains, so no share sheet or error
			// dialog is left open.
			assertEquals(1, d.windows().size());
		}
		assertEquals(TourismHotActivity.class, d.top().getClass());
	}

	@Test
	public void orphanScreensStart() {
		d.start(Kongbai.class, "str=暂无内容");
		assertEquals("暂无内容", text("text"));
		d.start(Shoujishouji.class);
		assertEquals("获取验证码", text("dx"));
		d.start(Shengqingtuikuan.class);
		assertEquals("提交申请", text("button"));
		d.start(Mine_Set_MobileBinding_Alter.class);
		assertEquals("更换手机号", text("password111"));
		// start returns the launched activity, so comparing its class shows the screen came up.
		assertEquals(myview.back.class, d.start(myview.back.class).getClass());
	}
}
