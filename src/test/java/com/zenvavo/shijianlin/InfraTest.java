package com.zenvavo.shijianlin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenvavo.shijianlin.Activity.Duanwang;
import com.zenvavo.shijianlin.Activity.LoginActivity;
import com.zenvavo.shijianlin.Adapter.GuanLiWeiTuoAdapter2;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;
import com.zenvavo.shijianlin.Util.NetUtil.ResultParse;

import backend.Request;
import backend.Store;
import device.Device;

import org.junit.Test;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.BackendServer.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issues 2 and 3: the build's resources, the request layer and its failure paths, input rules, result messages. */
public class InfraTest extends AppTest {

	@Test
	public void activeBuyOrderRowShowsItsFiguresAndCancels() {
		Activity a = d.start(Duanwang.class);
		GuanLiWeiTuoBean b = new GuanLiWeiTuoBean();
		b.setId("77");
		b.setTradeType("0");
		b.setState("1");
		b.setMoney("3.5");
		b.setNumber("12.00");
		b.setOk_number("5.00");
		b.setRest_numer("7.00");
		b.setEntrust_Time("2024-05-06 10:00:00");
		List<String> cancelled = new ArrayList<>();
		View row = new GuanLiWeiTuoAdapter2(a, Collections.singletonList(b), cancelled::add, 1)
				.getView(0, null, new ListView(a));
		TextView type = row.findViewById(R.id.tradeType);
		assertEquals("买入价格", type.getText().toString());
		assertEquals(Color.RED, type.getCurrentTextColor());
		assertEquals("成交中 3.50元 12 棵 5 棵 7 棵 2024-05-06 10:00:00", texts(row, R.id.text, R.id.out_money,
				R.id.number1, R.id.ok_number, R.id.symoney, R.id.time));
		assertEquals(View.GONE, row.findViewById(R.id.gou).getVisibility());
		row.findViewById(R.id.button).performClick();
		assertEquals(Collections.singletonList("77"), cancelled);
	}

	private static String texts(View row, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) sb.append(sb.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
		return sb.toString();
	}

	@Test
	public void torvonorResourceNumbersAreTheBuiltOnes() throws Exception {
		Resources res = Device.app().getResources();
		for (Class<?> type : torvonor.iosdialog.R.class.getClasses()) {
			for (Field f : type.getFields()) {
				assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null),
						res.getIdentifier(f.getName(), type.getSimpleName(), Device.app().getPackageName()));
			}
		}
	}

	@Test
	public void getAndFormPostReachTheBackendAndAnswerOnTheMainThread() {
		login();
		ClientApp app = (ClientApp) Device.app();
		List<Request> seen = new ArrayList<>();
		backend.any("*/echo/{m}", r -> {
			seen.add(r);
			return json("m", r.get("m"), "x", r.get("x"));
		});
		List<String> replies = new ArrayList<>();
		for (String m : new String[] { "get", "post" }) {
			RequestEetity e = new RequestEetity();
			e.setSendData("x=时间林&y=1");
			e.setResponsePareseListener(s -> replies.add((Looper.myLooper() == Looper.getMainLooper()) + " " + s));
			RequestThread t = new RequestThread("http", m, d.top(), app.getMainHandle());
			t.setUrlString(AppConfig.TestHost + "echo/" + m);
			t.setRequest(e);
			t.setmApp(app);
			t.setAuth(m.equals("post"));
			t.start();
			d.settle();
		}
		Store.User u = backend.store.byPhone("13800138000");
		assertEquals("GET", seen.get(0).method);
		assertNull(seen.get(0).headers.get("memberidx"));
		assertEquals("POST", seen.get(1).method);
		assertEquals("时间林", seen.get(1).params.get("x"));
		assertEquals(u.memberIdx, seen.get(1).headers.get("memberidx"));
		assertEquals(u.token, seen.get(1).headers.get("oauth_token"));
		assertEquals(2, replies.size());
		assertTrue(replies.get(0).startsWith("true {") && replies.get(0).contains("\"m\":\"get\""));
		assertTrue(replies.get(1).startsWith("true {") && replies.get(1).contains("\"x\":\"时间林\""));
	}

	@Test
	public void noNetworkOrNoServerOpensDuanwang() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(Device.app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE"); // the start checks the version
		d.start(LoginActivity.class);
		assertEquals(Duanwang.class, d.top().getClass());
		d.tap("duanwang_back");
		assertEquals(LoginActivity.class, d.top().getClass());

		shadowOf(cm).setActiveNetworkInfo(net);
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		Device.useBackend(closed.getLocalPort());
		d.type("username", "13800138000");
		d.type("password", "123456");
		d.tap("login");
		assertEquals(Duanwang.class, d.top().getClass());
	}

	/** J12: an HTTP failure raises ClientApp's failure dialog and the screen's loading dialog goes away. */
	@Test
	public void httpFailureShowsFailureDialogInsteadOfLoading() throws Exception {
		login();
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", x -> {
			x.sendResponseHeaders(500, -1);
			x.close();
		});
		failing.start();
		try {
			Device.useBackend(failing.getAddress().getPort());
			d.tap("layout_Mind");
			assertNotNull(d.find(Device.app().getString(R.string.failed)));
			assertNull(d.find("请等待。。。"));
			d.tap("确定");
			assertNull(d.find(Device.app().getString(R.string.failed)));
			assertTrue(d.messages().contains("toast: 网络中断"));
		} finally {
			failing.stop(0);
		}
	}

	@Test
	public void inputRulesTakeGoodAndRefuseBadValues() {
		assertTrue(dataValidate.IsPassword("abc_123"));
		assertFalse(dataValidate.IsPassword("ABC123"));
		assertTrue(dataValidate.Isphone_user("13800138000"));
		assertFalse(dataValidate.Isphone_user("12800138000"));
		assertTrue(dataValidate.IsIntNumber("12"));
		assertFalse(dataValidate.IsIntNumber("012"));
		assertTrue(dataValidate.IsNumber("0.5"));
		assertFalse(dataValidate.IsNumber("1."));
		assertTrue(dataValidate.IsChinese("张三"));
		assertFalse(dataValidate.IsChinese("张3"));
		assertTrue(dataValidate.Isweishu("lin.a@qq.com"));
		assertFalse(dataValidate.Isweishu("1380013800"));
	}

	@Test
	public void resultCodesBecomeTheirMessages() {
		assertEquals("购买成功", ResultParse.buy("0"));
		assertEquals("余额不足", ResultParse.buy("-3"));
		assertEquals("挂售成功", ResultParse.sell("0"));
		assertEquals("可卖数量不足", ResultParse.sell("-3"));
		assertEquals("昵称修改成功", ResultParse.nichen("0"));
		assertEquals("服务器繁忙，请稍后重试", ResultParse.nichen("-1"));
		assertEquals("提现申请已提交", ResultParse.zfb_ti("0"));
		assertEquals("交易密码错误", ResultParse.zfb_ti("-2"));
		assertEquals("转出成功", ResultParse.zhuanchu("0"));
		assertEquals("对方钱包地址不存在", ResultParse.zhuanchu("-4"));
	}
}
