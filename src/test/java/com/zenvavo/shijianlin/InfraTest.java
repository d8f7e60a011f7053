/*
 * Drives the app through the device helper to check what users see when requests cannot succeed,
 * and checks the input validators on sample values. The first test cuts the network, then restores
 * it and points the HTTP proxy at a closed port, expecting Duanwang both times. The second answers
 * every request with HTTP 500 and expects the failure dialog instead of the loading one, then a
 * toast once the dialog is confirmed. The third tries each dataValidate rule with one accepted and
 * one refused value.
 */
package com.zenvavo.shijianlin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;
import com.zenvavo.shijianlin.Activity.Duanwang;
import com.zenvavo.shijianlin.Activity.LoginActivity;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;

import device.Device;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request layer's failure paths and the input rules. */
public class InfraTest extends AppTest {

	@Test
	public void noNetworkOrNoServerOpensDuanwang() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the second half can give the network back before logging in.
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(Device.app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE"); // the start checks the version
		d.start(LoginActivity.class);
		assertEquals(Duanwang.class, d.top().getClass());
		d.tap("duanwang_back");
		assertEquals(LoginActivity.class, d.top().getClass());

		shadowOf(cm).setActiveNetworkInfo(net);
		// Port 0 lets the system choose a free port; closing the socket leaves a port with nothing
		// listening, so the login request fails to connect.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		Device.useBackend(closed.getLocalPort());
		d.type("username", "13800138000");
		d.type("password", "123456");
		d.tap("login");
		assertEquals(Duanwang.class, d.top().getClass());
	}

	/** An HTTP failure raises ClientApp's failure dialog and the screen's loading dialog goes away. */
	@Test
	public void httpFailureShowsFailureDialogInsteadOfLoading() throws Exception {
		login();
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", x -> {
			// A length of -1 sends the 500 status with no body.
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
			// Stopping in finally with no delay frees the port even when an assertion fails.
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
}
