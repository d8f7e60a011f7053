/*
 * Walks the wallet screens through d and checks each result both on screen and in the store
 * records of ME and OTHER. The QR tests produce real scanner input: frame() turns an image into
 * the luminance plane of a camera frame, and CaptureActivity.decode reads it, the same as a scan.
 * The withdrawal tests seed a bank card straight into the store with addCard(), then reach the
 * form through the menus with openWithdraw(). Store fields are read and written under the store's
 * monitor, and the amounts rest on a user who starts with 1000 yuan and 10 trees.
 */
package com.zenvavo.shijianlin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Activity.Caozuozhinan;
import com.zenvavo.shijianlin.Activity.Mine_Set_TiXianZiLiao;
import com.zenvavo.shijianlin.Activity.Mine_Set_TiXianZiLiao_yhk_l;
import com.zenvavo.shijianlin.Activity.Mine_Zichan_Chongzhi;
import com.zenvavo.shijianlin.Activity.Mine_Zichan_Tixian_Bank;
import com.zenvavo.shijianlin.Activity.Mine_Zichan_Tixian_Jilu;
import com.zenvavo.shijianlin.Activity.Rrweima;
import com.zenvavo.shijianlin.zxing.activity.CaptureActivity;
import device.Device;

import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet jobs: transfer records, transfers, top-up, Alipay, bank cards, withdrawals, 环保果 log. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest extends AppTest {
	/**
	 * ME is the seeded logged-in user, and OTHER is the recipient whose wallet the transfers
	 * target.
	 */
	private static final String ME = "244841396", OTHER = "244841397";

	private Store.User user(String id) {
		synchronized (backend.store) {
			return backend.store.users.get(id);
		}
	}

	private int rows(String id) {
		return ((ListView) d.find(id)).getCount();
	}

	private void openWallet() {
		login();
		d.tap("layout_Mind");
		d.tap("mine_zichan");
	}

	/** The luminance of a PNG as the Y plane of a camera frame (NV21). */
	private static byte[] frame(BufferedImage img) {
		// NV21 has a full Y plane followed by a half-size interleaved chroma plane. A 240 × 240
		// image needs 86400 bytes, and only the first 57600 get set.
		byte[] yuv = new byte[img.getWidth() * img.getHeight() * 3 / 2];
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++) yuv[y * img.getWidth() + x] = (byte) img.getRGB(x, y);
		return yuv;
	}

	@Test
	public void transferRecordsShowBothDirections() {
		login();
		d.tap("layout_Mind");
		d.tap("mine_07");
		d.tap("mine_02");
		// One row in each direction, so row 0 of "out" is the one outgoing transfer.
		assertEquals(1, rows("out"));
		assertEquals(1, rows("in"));
		ListView out = (ListView) d.find("out");
		assertEquals("用户9000", ((TextView) out.getChildAt(0).findViewById(R.id.fa_name)).getText().toString());
		assertEquals("6 棵", ((TextView) out.getChildAt(0).findViewById(R.id.number)).getText().toString());
	}

	/** The scanned recipient reaches the transfer screen and the held count follows the server. */
	@Test
	public void transferToScannedWallet() throws Exception {
		openWallet();
		d.tap("zichan_button");
		assertEquals("QB" + ME, text("wdqbdz"));
		d.tap("iv_button_CallScanQRCode");
		// The first tap only asks for the camera permission, and the second opens the scanner.
		assertTrue(d.messages().contains("permission granted: android.permission.CAMERA"));
		d.tap("iv_button_CallScanQRCode");
		Activity scan = d.top();
		assertEquals(CaptureActivity.class, scan.getClass());
		String code = CaptureActivity.decode(
				frame(ImageIO.read(new URL("http://wallet.example/ydh_api/GetQianbaoQR/" + OTHER + "/3"))), 240, 240);
		// Hands the decoded text back the way the scanner returns it, and settle() delivers the
		// result to the transfer screen.
		scan.setResult(Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
		scan.finish();
		d.settle();
		assertEquals("QB" + OTHER, text("edit"));
		d.type("shuliang", "3");
		d.tap("bt_button_zhuanchu");
		d.type("dialogCustomEditTextUserName", "654321");
		d.tap("android:button1");
		assertTrue(d.messages().contains("toast: 转出成功"));
		// The 3 trees move from ME's 10 to OTHER's 0.
		assertEquals(new BigDecimal("7"), user(ME).mxg.stripTrailingZeros());
		assertEquals(new BigDecimal("3"), user(OTHER).mxg.stripTrailingZeros());
		d.back();
		d.tap("zichan_button");
		// Reopening the screen shows the count the server now holds.
		assertEquals("拥有时间树：7棵", text("yysjs"));
	}

	@Test
	public void transferNeedsTradePasswordTreesAndAKnownWallet() {
		openWallet();
		d.tap("zichan_button");
		// Each row holds an address, a quantity, a password and the expected toast: wrong
		// password, 11 against 10 held, and an unknown wallet.
		String[][] cases = { { "QB" + OTHER, "3", "111111", "交易密码错误" }, { "QB" + OTHER, "11", "654321", "可转出数量不足" },
				{ "QB1", "3", "654321", "对方钱包地址不存在" } };
		for (String[] c : cases) {
			d.type("edit", c[0]);
			d.type("shuliang", c[1]);
			d.tap("bt_button_zhuanchu");
			d.type("dialogCustomEditTextUserName", c[2]);
			d.tap("android:button1");
			assertTrue(c[3], d.messages().contains("toast: " + c[3]));
		}
		// compareTo ignores the scale, so 10 and 10.00 both match.
		assertEquals(0, user(ME).mxg.compareTo(BigDecimal.TEN));
	}

	@Test
	public void myQrCodeHoldsMyWallet() {
		login();
		d.tap("layout_Mind");
		d.tap("mine_08");
		assertEquals(Rrweima.class, d.top().getClass());
		assertEquals("会员ID：" + ME, text("rr_id"));
		Bitmap b = ((BitmapDrawable) ((ImageView) d.find("rr_erweima")).getDrawable()).getBitmap();
		BufferedImage img = new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Copies the bitmap into a BufferedImage so the same frame() conversion can feed the
		// decoder.
		for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) img.setRGB(x, y, b.getPixel(x, y));
		assertEquals("http://wallet.example/html5_qianbao/QB" + ME, CaptureActivity.decode(frame(img), b.getWidth(), b.getHeight()));
	}

	/** Alipay and WeChat go to Ping++, which answers unpaid; the balance stays. Logged out, Alipay says so. */
	@Test
	public void topUpOnlineStaysUnpaid() {
		// Started before login, so there is no session and Alipay refuses at once.
		d.start(Mine_Zichan_Chongzhi.class);
		d.tap("button123");
		assertEquals("toast: 支付错误，请重新登录\n", d.messages());
		openWallet();
		d.tap("chongzhi");
		d.tap("button123");
		assertEquals("您已经取消支付", ((TextView) d.find("android:message")).getText().toString());
		d.tap("android:button1");
		d.tap("微信充值");
		d.tap("微信支付");
		assertEquals("cancel", ((TextView) d.find("android:alertTitle")).getText().toString());
		assertEquals(0, user(ME).rmb.compareTo(new BigDecimal("1000")));
	}

	@Test
	public void topUpByCardAndGuide() {
		openWallet();
		d.tap("chongzhi");
		d.tap("充值卡充值");
		d.type("editText", "6001000000000001");
		d.tap("button456");
		assertTrue(d.messages().contains("toast: 充值成功"));
		// The card adds 100 to the starting 1000.
		assertEquals(0, user(ME).rmb.compareTo(new BigDecimal("1100")));
		d.tap("caozuozhinan");
		assertEquals(Caozuozhinan.class, d.top().getClass());
		assertTrue(text("czzn_phone").startsWith("客服热线："));
	}

	@Test
	public void cardCodeStates() {
		openWallet();
		d.tap("chongzhi");
		d.tap("充值卡充值");
		String[][] cases = { { "6001000000000003", "该充值卡已被使用" }, { "6001000000000004", "该充值卡不是你的" },
				{ "6001000000000005", "该充值卡已过期" }, { "6001000000000006", "该充值卡已被冻结" } };
		for (String[] c : cases) {
			d.type("editText", c[0]);
			d.tap("button456");
			assertTrue(c[1], d.messages().contains("toast: " + c[1]));
		}
		// A session the backend no longer knows: it answers -1.
		((ClientApp) Device.app()).setMemberIdx("0");
		d.type("editText", "123");
		d.tap("button456");
		assertTrue(d.messages().contains("toast: 服务器繁忙"));
		assertEquals(0, user(ME).rmb.compareTo(new BigDecimal("1000")));
	}

	@Test
	public void bindAlipay() {
		login();
		d.tap("layout_Mind");
		d.tap("mine_set");
		d.tap("mine_set02");
		assertEquals("未绑定", text("zhanghao"));
		d.tap("zfb");
		d.type("name", "张三");
		d.type("zfb", "13800138000");
		d.tap("queding");
		assertTrue(d.messages().contains("toast: 绑定成功"));
		assertEquals(Mine_Set_TiXianZiLiao.class, d.top().getClass());
		// The account is masked to its first four characters followed by four asterisks.
		assertEquals("1380****", text("zhanghao"));
	}

	/**
	 * Only the branch changes between calls, so the edit shows up in y2.
	 */
	private void fillCard(String branch) {
		d.type("e1", "中国工商银行");
		d.type("editText5", branch);
		d.type("kaihuchenshi", "杭州");
		d.type("name", "张三");
		d.type("yhk1", "6222020200000001");
		d.type("yhk2", "6222020200000001");
		d.tap("button1");
	}

	/** Add, edit and delete a card; the bank goes out as bankName and the branch as bankSubName. */
	@Test
	public void bankCardsAddEditDelete() throws Exception {
		login();
		d.tap("layout_Mind");
		d.tap("mine_set");
		d.tap("mine_set02");
		d.tap("yhk");
		d.tap("button");
		fillCard("西湖支行");
		assertTrue(d.messages().contains("toast: 添加成功"));
		assertEquals(Mine_Set_TiXianZiLiao_yhk_l.class, d.top().getClass());
		// The first card in the user's list is the one just added.
		JSONObject card = user(ME).banks.get(0);
		assertEquals("中国工商银行", card.getString("bankName"));
		assertEquals("西湖支行", card.getString("bankSubName"));
		assertEquals("中国工商银行", text("y1"));
		d.tap("y1");
		d.tap("修改");
		fillCard("滨江支行");
		assertTrue(d.messages().contains("toast: 修改成功"));
		assertEquals("滨江支行", text("y2"));
		d.tap("y1");
		d.tap("删除");
		assertTrue(d.messages().contains("toast: 删除成功"));
		assertEquals(0, rows("listView"));
		assertTrue(user(ME).banks.isEmpty());
	}

	private void addCard() throws Exception {
		// The card goes straight into the store under its lock. JSONObject.put can throw a checked
		// JSONException, which is why the callers declare Exception.
		synchronized (backend.store) {
			user(ME).banks.add(new JSONObject().put("bankIdx", "1").put("bankName", "中国工商银行").put("bankSubName", "西湖支行")
					.put("name", "张三").put("account", "6222020200000001").put("city", "杭州"));
		}
	}

	/** Opens the withdrawal form through 我的资产 → 提现 → 提现到银行卡 → the card → 确认. */
	private void openWithdraw() throws Exception {
		addCard();
		openWallet();
		d.tap("tixian");
		d.tap("tixian_bank");
		d.tap("y1");
		d.tap("确认");
		assertEquals(Mine_Zichan_Tixian_Bank.class, d.top().getClass());
	}

	private void withdraw(String money, String pwd) {
		d.type("text", money);
		d.tap("tixian");
		d.type("dialogCustomEditTextUserName", pwd);
		d.tap("android:button1");
	}

	@Test
	public void withdrawToCard() throws Exception {
		openWithdraw();
		assertEquals("6222020200000001", text("yhkwh"));
		withdraw("100", "654321");
		assertTrue(d.messages().contains("toast: 提现申请已提交"));
		// Withdrawing moves 100 from the available amount into locked money until the request is
		// settled.
		assertEquals(0, user(ME).rmb.compareTo(new BigDecimal("900")));
		assertEquals(0, user(ME).lockRmb.compareTo(new BigDecimal("100")));
	}

	@Test
	public void withdrawNeedsTradePasswordAndBalance() throws Exception {
		openWithdraw();
		withdraw("100", "111111");
		assertTrue(d.messages().contains("toast: 交易密码错误"));
		// One cent over the 1000 available.
		withdraw("1000.01", "654321");
		assertTrue(d.messages().contains("toast: 余额不足"));
		assertEquals(0, user(ME).rmb.compareTo(new BigDecimal("1000")));
	}

	/** The new withdrawal is listed with its bank and can be cancelled, which returns the money. */
	@Test
	public void withdrawalRecordsAndCancel() throws Exception {
		openWithdraw();
		withdraw("100", "654321");
		d.tap("tixian_jilu");
		assertEquals(Mine_Zichan_Tixian_Jilu.class, d.top().getClass());
		// The list has two rows: the new request and one more.
		assertEquals(2, rows("txjl_list1"));
		assertEquals("银行卡：中国工商银行", text("name"));
		assertEquals("100.00元", text("money"));
		d.tap("撤销");
		assertTrue(d.messages().contains("toast: 撤销成功"));
		assertEquals(0, user(ME).rmb.compareTo(new BigDecimal("1000")));
		// A cancelled request is shown as not approved, and its locked 100 returns to the
		// available amount.
		assertEquals("未通过", text("dfk"));
	}

	private static String daysAgo(int n) {
		Calendar c = Calendar.getInstance();
		// A negative n moves forward, so daysAgo(-1) is tomorrow in the default time zone.
		c.add(Calendar.DATE, -n);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private void pickDate(String view, String date) {
		d.tap(view);
		d.type("date_picker", date);
		d.tap("android:button1");
	}

	/** The last 7 days by default, newest first; a wider range brings the older entry. */
	@Test
	public void ecoFruitLogByDateRange() {
		login();
		d.tap("layout_Mind");
		d.tap("buju1");
		assertEquals("120.00", text("text"));
		assertEquals(2, rows("hbgxd"));
		// The newest of the two entries within the last seven days comes first.
		assertEquals(" -30.00", text("add_Money"));
		pickDate("a1", daysAgo(40));
		// Moving the start back 40 days brings in the one older entry.
		assertEquals(3, rows("hbgxd"));
	}

	@Test
	public void ecoFruitLogRangeMustRunForward() {
		login();
		d.tap("layout_Mind");
		d.tap("buju1");
		// A start date of tomorrow falls after the default end date, so the range is rejected and
		// the list stays as it was.
		pickDate("a1", daysAgo(-1));
		assertTrue(d.messages().contains("toast: 结束时间不能小于开始时间"));
		assertEquals(2, rows("hbgxd"));
	}
}
