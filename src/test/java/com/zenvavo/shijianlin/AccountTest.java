package com.zenvavo.shijianlin;

import android.widget.ImageView;

import backend.Store;
import com.zenvavo.shijianlin.Activity.Go_forgot2;
import com.zenvavo.shijianlin.Activity.LoginActivity;
import com.zenvavo.shijianlin.Activity.MainActicity;
import com.zenvavo.shijianlin.Activity.Mine_Set;
import com.zenvavo.shijianlin.Activity.Mine_Set_MobileBinding;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Set;
import device.Device;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Account and session jobs through the screens, against the backend stand-in. */
public class AccountTest extends AppTest {

	/** Messages since the last look contain s. */
	private void shown(String s) {
		String m = d.messages();
		// The full message log is the failure text.
		assertTrue(m, m.contains(s));
	}

	private Store.User user(String phone) {
		// Store reads take the store's monitor, as the version write in these tests does.
		synchronized (backend.store) {
			return backend.store.byPhone(phone);
		}
	}

	/**
	 * Type 0 is the code sent from the register screen, and type 1 the one sent from the reset
	 * screens.
	 */
	private String sms(String phone, int type) {
		synchronized (backend.store) {
			return backend.store.code(phone, type);
		}
	}

	/** Logs in through the login screen and opens 我的 → settings. */
	private void settings(String phone, String password) {
		d.start(LoginActivity.class);
		d.type("username", phone);
		d.type("password", password);
		d.tap("login");
		d.tap("layout_Mind");
		d.tap("mine_set");
		assertEquals(Mine_Set.class, d.top().getClass());
	}

	// Permission dialog, version check (same version: no offer), language, remembered login
	@Test
	public void startAsksPermissionAndRemembersLoginAndLanguage() {
		d.start(LoginActivity.class);
		d.tap("立即开启");
		// The exact text, in this order: the grant message, then the toast.
		shown("permission granted: android.permission.WRITE_EXTERNAL_STORAGE\ntoast: 权限获取成功");
		assertNull(d.find("发现新版本"));
		d.type("username", "13800138000");
		d.type("password", "123456");
		d.tap("login");
		d.back();
		// Row 1 of the language spinner switches the screen to English.
		d.row("sp", 1);
		assertEquals("LOGIN", text("login"));
		// A fresh login screen proves what was remembered: no permission dialog, the phone and
		// password filled in, and English kept.
		d.start(LoginActivity.class);
		assertNull(d.find("立即开启"));
		assertEquals("13800138000", text("username"));
		assertEquals("123456", text("password"));
		assertEquals("English", ((android.widget.Spinner) d.find("sp")).getSelectedItem());
		assertEquals("registered account", text("register"));
	}

	// UpdataUtil offers the update when the server's version is newer, and installs the download
	@Test
	public void updateOfferedForNewerVersion() throws Exception {
		synchronized (backend.store) {
			// Written under the lock so the server reports a newer version than the app.
			backend.store.version = "2";
		}
		d.start(LoginActivity.class);
		d.tap("立即开启");
		assertNotNull(d.find("发现新版本"));
		d.tap("立即更新");
		shown("outside the app: android.intent.action.VIEW content://com.example.dl.myapplication.fileprovider/");
		File apk = new File(Device.app().getExternalCacheDir(), "update.apk");
		// The downloaded file holds exactly the bytes the server served.
		assertEquals("时间林 2", new String(Files.readAllBytes(apk.toPath()), UTF_8));
	}

	// Phone + password, GetRecommendBuyCost, main screen and its four tabs
	@Test
	public void loginOpensMainAndItsFourTabs() {
		login();
		ClientApp app = (ClientApp) Device.app();
		assertEquals(user("13800138000").token, app.getToken());
		assertEquals("2.50", text("shouye_money"));
		d.tap("layout_Tourism");
		assertEquals("120", text("huanbaogongxinadu"));
		d.tap("layout_Information");
		assertNotNull(d.find("zixun_list"));
		d.tap("layout_Mind");
		assertEquals("用户8000", text("name111"));
		d.tap("layout_Home");
		assertNotNull(d.find("shouye_money"));
	}

	// Login branches: empty phone is caught on the screen; a wrong password is refused with the server's message
	@Test
	public void loginRefused() {
		d.start(LoginActivity.class);
		d.tap("login");
		assertEquals("用户名不能为空", text("tishi"));
		d.type("username", "13800138000");
		d.type("password", "wrong1");
		d.tap("login");
		shown("toast: 密码错误");
		assertEquals(LoginActivity.class, d.top().getClass());
		assertNull(((ClientApp) Device.app()).getToken());
	}

	// QQ (stand-in: no QQ app) and WeChat (no WeChat app) leave the user on the login screen, not logged in
	@Test
	public void qqAndWechatLoginWithoutTheirApps() {
		d.start(LoginActivity.class);
		d.tap("qq");
		d.tap("weiweixin");
		assertEquals(LoginActivity.class, d.top().getClass());
		assertNull(((ClientApp) Device.app()).getToken());
	}

	// Agreement, SMS code, register, then log in with the new account
	@Test
	public void registerWithSmsCode() {
		d.start(LoginActivity.class);
		d.tap("register");
		d.tap("yhxy");
		d.back();
		d.type("register_username", "13700137000");
		d.tap("dx");
		shown("toast: 发送成功");
		// The code is read from the store so the test uses the one actually sent.
		d.type("register_code", sms("13700137000", 0));
		d.type("register_password1", "abc123");
		d.type("register_password2", "abc123");
		d.tap("zhuce");
		shown("toast: 注册成功");
		d.type("username", "13700137000");
		d.type("password", "abc123");
		d.tap("login");
		assertEquals(MainActicity.class, d.top().getClass());
	}

	// Register branch: a used phone gets no code, and registering it anyway changes nothing
	@Test
	public void registerWithUsedPhoneRefused() {
		// The user count must be the same after both refused attempts.
		int users = backend.store.users.size();
		d.start(LoginActivity.class);
		d.tap("register");
		d.type("register_username", "13800138000");
		d.tap("dx");
		shown("toast: 用户名已存在");
		d.type("register_code", "123456");
		d.type("register_password1", "abc123");
		d.type("register_password2", "abc124");
		// The different second password is refused by the screen first; after that, the code check
		// refuses it.
		d.tap("zhuce");
		shown("toast: 注册失败，请核对信息");
		d.type("register_password2", "abc123");
		d.tap("zhuce");
		shown("toast: 验证码错误");
		assertEquals(users, backend.store.users.size());
		assertEquals("123456", user("13800138000").password);
	}

	// Reset the login password by SMS, then log in with it
	@Test
	public void resetPasswordBySms() {
		d.start(LoginActivity.class);
		d.tap("forgot");
		d.type("register_username22", "13800138000");
		d.tap("dx1");
		d.type("register_code22", sms("13800138000", 1));
		d.type("register_password12", "new123");
		d.type("register_password22", "new123");
		d.tap("forgot_button");
		shown("toast: 修改密码成功");
		d.type("username", "13800138000");
		d.type("password", "new123");
		d.tap("login");
		assertEquals(MainActicity.class, d.top().getClass());
	}

	// Reset branch (the orphan copy Go_forgot2): a wrong code leaves the password as it was
	@Test
	public void resetWithWrongCodeRefused() {
		d.start(Go_forgot2.class);
		d.type("register_username22", "13800138000");
		d.tap("dx1");
		String code = sms("13800138000", 1);
		// Always differs from the sent code: 000000, or 000001 if the sent code is 000000.
		d.type("register_code22", code.equals("000000") ? "000001" : "000000");
		d.type("register_password12", "new123");
		d.type("register_password22", "new123");
		d.tap("forgot_button");
		shown("toast: 验证码错误");
		assertEquals("123456", user("13800138000").password);
	}

	// Change the login password from the settings
	@Test
	public void changeLoginPassword() {
		settings("13800138000", "123456");
		d.tap("mine_setxin");
		d.type("jjmm_password111", "123456");
		d.type("jjmm_password", "abc789");
		d.type("jjmm_password2", "abc789");
		d.tap("wanchen");
		shown("toast: 信息修改成功");
		assertEquals("abc789", user("13800138000").password);
	}

	// Set a first trade password, then change it with the old one
	@Test
	public void setThenChangeTradePassword() {
		settings("13900139000", "123456");
		d.tap("mine_set03");
		// The first trade password is set without an old-password field.
		assertNull(d.find("jjmm_password111"));
		d.type("jjmm_password", "pay123");
		d.type("jjmm_password2", "pay123");
		d.tap("wanchen");
		shown("toast: 修改密码成功");
		assertEquals(Mine_Set.class, d.top().getClass());
		assertEquals("pay123", user("13900139000").orderPwd);
		d.tap("mine_set03");
		d.type("jjmm_password111", "pay123");
		d.type("jjmm_password", "pay456");
		d.type("jjmm_password2", "pay456");
		d.tap("wanchen");
		assertEquals("pay456", user("13900139000").orderPwd);
	}

	// Trade password branch: a wrong old trade password is refused and nothing changes
	@Test
	public void tradePasswordWithWrongOldOneRefused() {
		settings("13800138000", "123456");
		d.tap("mine_set03");
		d.type("jjmm_password111", "000000");
		d.type("jjmm_password", "pay456");
		d.type("jjmm_password2", "pay456");
		d.tap("wanchen");
		shown("toast: 旧密码错误");
		// The trade password this account already has, unchanged.
		assertEquals("654321", user("13800138000").orderPwd);
	}

	// The bound phone (no server call in the app), about, agreement and hotline, and logging out to the login screen
	@Test
	public void bindPhoneAboutHotlineAndLogout() {
		settings("13800138000", "123456");
		// The middle four digits are masked.
		assertEquals("138****8000", text("phone"));
		d.tap("mine_set01");
		d.tap("password111");
		// A seven-digit number is refused before the full number is accepted.
		d.type("phone_number", "1380013");
		d.tap("bangding");
		shown("toast: 绑定失败，请核对注册信息！");
		d.type("phone_number", "13700137000");
		d.tap("bangding");
		shown("toast: 绑定成功");
		assertEquals(Mine_Set_MobileBinding.class, d.top().getClass());
		d.back();
		d.tap("mine_set05");
		d.tap("gy_bar_back");
		d.tap("mine_set06");
		d.tap("sjlfwxy_back");
		d.tap("mine_set04");
		shown("outside the app: android.intent.action.DIAL tel:");
		d.tap("mine_set_out");
		assertEquals(LoginActivity.class, d.top().getClass());
	}

	// Nickname, sex, birthday and avatar; the new values come back from the server at the next login
	@Test
	public void editProfile() throws Exception {
		login();
		d.tap("layout_Mind");
		d.tap("shezhi");
		assertEquals(Set.class, d.top().getClass());
		d.tap("xk3");
		d.type("nichen", "林间");
		d.tap("button");
		assertEquals("林间", text("name"));
		d.tap("xk4");
		d.tap("女");
		d.tap("xk5");
		d.type("datepicker1", "1995-5-20");
		d.tap("确定");
		assertEquals("1995-5-20", text("time666"));
		d.tap("xk1");
		d.tap("我的相册");
		d.pick(picture());
		shown("toast: 头像修改成功");
		assertNotNull(((ImageView) d.find("img111")).getDrawable());
		Store.User u = user("13800138000");
		assertEquals("林间", u.name);
		// Choosing 女 is stored as "3", and the typed 1995-5-20 is stored zero-padded.
		assertEquals("3", u.sex);
		assertEquals("1995-05-20", u.birthday);
		assertTrue(u.headImg, u.headImg.startsWith("http://host-c.example/uploads/"));
		d.back();
		assertEquals("林间", text("name111"));
		d.back();
		d.back();
		// Logging in again proves the values come back from the server rather than from the
		// screen.
		login();
		assertEquals(u.headImg, ((ClientApp) Device.app()).getHeadImg());
		d.tap("layout_Mind");
		assertNotNull(((ImageView) d.find("img111")).getDrawable());
		d.tap("shezhi");
		assertEquals("女", text("nannv"));
		assertEquals("1995-05-20", text("time666"));
		assertNotNull(((ImageView) d.find("img111")).getDrawable());
	}
}
