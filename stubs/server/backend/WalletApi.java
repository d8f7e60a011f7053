// Stand-in for the app's backend (the real servers can't be had), used by the tests and the start command:
// the wallet group: Alipay binding, bank cards, withdrawals, recharge cards,
// transfers of trees between wallets, the wallet QR image, the 环保果 ledger and the Ping++ charge.
// Seeded from seed.json "wallet". A wallet address is "QB" + memberIdx.
package backend;

import static backend.BackendServer.json;
import static backend.Store.f2;

import backend.Store.User;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletApi implements BackendServer.Api {
	static final String B = "host-b.example/";
	static final String QR_PREFIX = "http://wallet.example/html5_qianbao/";

	/** A transfer of trees; time in epoch seconds. */
	record Transfer(String from, String to, BigDecimal amount, long time) {}

	/** A withdrawal; status 0 申请中, 2 cancelled (未通过), 3 success. */
	static final class Withdrawal {
		String idx, memberIdx, bank, name, status;
		BigDecimal money;
		long time;
	}

	/** A 环保果 ledger entry; fromType "2" spent, "1" earned. */
	record Entry(String memberIdx, BigDecimal amount, String fromType, long time) {}

	private Store st;
	private final List<Transfer> transfers = new ArrayList<>();
	private final List<Withdrawal> withdrawals = new ArrayList<>();
	/** Recharge cards by number: {value, owner?, expires? (yyyy-MM-dd), frozen?, used?}. */
	private final Map<String, JSONObject> cards = new HashMap<>();
	private final List<Entry> ledger = new ArrayList<>();
	private final List<JSONObject> charges = new ArrayList<>();
	private int nextBank = 1;

	@Override
	public void register(BackendServer s) {
		st = s.store;
		try {
			seed(st.seed.getJSONObject("wallet"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		s.post(B + "smxh_api/UpdatezfbNameInfo", this::alipay);
		s.post(B + "smxh_api/GetPersonBank", this::banks);
		s.post(B + "smxh_api/RegisterPersonBank/{type}/{bankIdx?}", this::saveBank);
		s.post(B + "smxh_api/RemovePersonBank/{bankIdx}", this::removeBank);
		s.post(B + "smxh_api/WithdrawRMB", this::withdraw);
		s.post(B + "smxh_api/GetWithdrawLog", this::withdrawLog);
		s.post(B + "smxh_api/CancelWithdraw/{idx}", this::cancelWithdraw);
		s.post(B + "smxh_api/ChargeFromCard", this::chargeCard);
		s.post(B + "smxh_api/TransferTBCNone", this::transfer);
		s.post(B + "smxh_api/GetMyWalletInfo", this::walletInfo);
		s.post(B + "ydh_api/getTransLog/{memberIdx}", this::transLog);
		s.get(B + "ydh_api/doHuanbaoCostLog/1/{memberIdx}/{page}/1/{start}/{end}", this::huanbaoLog);
		s.get("wallet.example/ydh_api/GetQianbaoQR/{memberIdx}/{type}", this::qr);
		s.post("host-c.example/api/v1/pay/charge", this::charge);
	}

	private void seed(JSONObject w) throws JSONException {
		long now = System.currentTimeMillis() / 1000;
		JSONArray a = w.getJSONArray("transfers");
		for (int i = 0; i < a.length(); i++) {
			JSONObject t = a.getJSONObject(i);
			transfers.add(new Transfer(t.getString("from"), t.getString("to"), new BigDecimal(t.getString("amount")),
					now - t.getLong("daysAgo") * 86400));
		}
		a = w.getJSONArray("withdrawals");
		for (int i = 0; i < a.length(); i++) {
			JSONObject t = a.getJSONObject(i);
			Withdrawal d = new Withdrawal();
			d.idx = String.valueOf(i + 1);
			d.memberIdx = t.getString("memberIdx");
			d.money = new BigDecimal(t.getString("money"));
			d.bank = t.getString("bank");
			d.name = t.getString("name");
			d.status = t.getString("status");
			d.time = now - t.getLong("daysAgo") * 86400;
			withdrawals.add(d);
		}
		a = w.getJSONArray("cards");
		for (int i = 0; i < a.length(); i++) cards.put(a.getJSONObject(i).getString("number"), a.getJSONObject(i));
		a = w.getJSONArray("huanbao");
		for (int i = 0; i < a.length(); i++) {
			JSONObject t = a.getJSONObject(i);
			ledger.add(new Entry(t.getString("memberIdx"), new BigDecimal(t.getString("amount")), t.getString("from_type"),
					now - t.getLong("daysAgo") * 86400));
		}
		for (User u : st.users.values())
			for (JSONObject b : u.banks) nextBank = Math.max(nextBank, b.getInt("bankIdx") + 1);
	}

	static String address(User u) { return "QB" + u.memberIdx; }

	private User byAddress(String a) {
		for (User u : st.users.values()) if (address(u).equals(a)) return u;
		return null;
	}

	private static String time(long sec) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(sec * 1000));
	}

	private static JSONObject result(String code) throws JSONException { return json("result", code); }

	/** A positive amount, or null. */
	private static BigDecimal amount(String s) {
		try {
			BigDecimal v = new BigDecimal(s.trim());
			return v.signum() > 0 ? v : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static boolean tradePwd(User u, String pwd) { return !u.orderPwd.isEmpty() && u.orderPwd.equals(pwd); }

	/** Code -1 not logged in, -2 account or name missing; else bound. */
	private Object alipay(Request r) throws JSONException {
		User u = st.user(r);
		if (u == null) return json("code", "-1", "msg", "请先登录");
		String account = r.get("account").trim(), name = r.get("username").trim();
		if (account.isEmpty() || name.isEmpty()) return json("code", "-2", "msg", "请填写支付宝账号和真实姓名");
		u.zhifubao = account;
		u.realName = name;
		return json("code", "0", "msg", "绑定成功");
	}

	private Object banks(Request r) throws JSONException {
		User u = st.user(r);
		return u == null ? result("-1") : json("result", new JSONArray(u.banks));
	}

	private JSONObject bank(User u, String idx) {
		for (JSONObject b : u.banks) if (b.optString("bankIdx").equals(idx)) return b;
		return null;
	}

	/** Add (no bankIdx) or edit; answers the card's bankIdx, or "0" on failure (the app's inverted test). */
	private Object saveBank(Request r) throws JSONException {
		User u = st.user(r);
		String[] keys = { "bankName", "bankSubName", "name", "account", "address" };
		if (u == null) return result("0");
		for (String k : keys) if (r.get(k).trim().isEmpty()) return result("0");
		JSONObject b = r.get("bankIdx").isEmpty() ? null : bank(u, r.get("bankIdx"));
		if (b == null) {
			if (!r.get("bankIdx").isEmpty()) return result("0");
			b = json("bankIdx", String.valueOf(nextBank++));
			u.banks.add(b);
		}
		b.put("bankName", r.get("bankName").trim()).put("bankSubName", r.get("bankSubName").trim())
				.put("name", r.get("name").trim()).put("account", r.get("account").trim()).put("city", r.get("address").trim());
		return result(b.getString("bankIdx"));
	}

	private Object removeBank(Request r) throws JSONException {
		User u = st.user(r);
		JSONObject b = u == null ? null : bank(u, r.get("bankIdx"));
		if (b == null) return result("-1");
		u.banks.remove(b);
		return result("0");
	}

	/** Result -2 wrong trade password, -3 more than the balance, -4 bad amount or not one of the user's cards. */
	private Object withdraw(Request r) throws JSONException {
		User u = st.user(r);
		if (u == null) return result("-1");
		if (!tradePwd(u, r.get("payPass"))) return result("-2");
		BigDecimal money = amount(r.get("money"));
		boolean card = false;
		for (JSONObject b : u.banks) card |= b.optString("account").equals(r.get("account"));
		if (money == null || !card) return result("-4");
		if (money.compareTo(u.rmb) > 0) return result("-3");
		u.rmb = u.rmb.subtract(money);
		u.lockRmb = u.lockRmb.add(money);
		Withdrawal d = new Withdrawal();
		d.idx = String.valueOf(withdrawals.size() + 1);
		d.memberIdx = u.memberIdx;
		d.money = money;
		d.bank = r.get("bank");
		d.name = r.get("name");
		d.status = "0";
		d.time = System.currentTimeMillis() / 1000;
		withdrawals.add(d);
		return result("0");
	}

	/** The user's withdrawals, newest first. */
	private Object withdrawLog(Request r) throws JSONException {
		User u = st.user(r);
		if (u == null) return result("-1");
		JSONArray a = new JSONArray();
		for (int i = withdrawals.size() - 1; i >= 0; i--) {
			Withdrawal d = withdrawals.get(i);
			if (d.memberIdx.equals(u.memberIdx))
				a.put(json("rechargeIdx", d.idx, "rechargeDate", time(d.time), "rechargeMoney", f2(d.money), "bank", d.bank,
						"name", d.name, "rechargeStatus", d.status));
		}
		return json("result", a);
	}

	/** Only a pending (status 0) withdrawal of the user; the frozen money goes back. */
	private Object cancelWithdraw(Request r) throws JSONException {
		User u = st.user(r);
		for (Withdrawal d : withdrawals) {
			if (u == null || !d.idx.equals(r.get("idx")) || !d.memberIdx.equals(u.memberIdx) || !d.status.equals("0")) continue;
			d.status = "2";
			u.lockRmb = u.lockRmb.subtract(d.money);
			u.rmb = u.rmb.add(d.money);
			return result("0");
		}
		return result("-1");
	}

	/** Result 0 credited, -2 used, -3 someone else's, -4 expired, -5 frozen, -6 no such card. */
	private Object chargeCard(Request r) throws JSONException {
		User u = st.user(r);
		JSONObject c = cards.get(r.get("cardNumber").trim());
		if (u == null) return result("-1");
		if (c == null) return result("-6");
		if (c.optBoolean("used")) return result("-2");
		if (!c.optString("owner").isEmpty() && !c.optString("owner").equals(u.memberIdx)) return result("-3");
		if (!c.optString("expires").isEmpty() && LocalDate.now().isAfter(LocalDate.parse(c.getString("expires")))) return result("-4");
		if (c.optBoolean("frozen")) return result("-5");
		c.put("used", true);
		u.rmb = u.rmb.add(new BigDecimal(c.getString("value")));
		return result("0");
	}

	/** Result -2 wrong trade password, -3 more than held, -4 no such wallet (or one's own), -5 bad quantity. */
	private Object transfer(Request r) throws JSONException {
		User u = st.user(r), to = byAddress(r.get("recverInfo").trim());
		if (u == null) return result("-1");
		if (!tradePwd(u, r.get("orderPass"))) return result("-2");
		if (to == null || to == u) return result("-4");
		BigDecimal n = amount(r.get("transTBC"));
		if (n == null) return result("-5");
		if (n.compareTo(u.mxg) > 0) return result("-3");
		u.mxg = u.mxg.subtract(n);
		to.mxg = to.mxg.add(n);
		transfers.add(new Transfer(u.memberIdx, to.memberIdx, n, System.currentTimeMillis() / 1000));
		return result("0");
	}

	private Object walletInfo(Request r) throws JSONException {
		User u = st.user(r);
		return u == null ? result("-1") : json("result", address(u), "mxg", f2(u.mxg), "currMXGCost", f2(st.price));
	}

	/** The member's transfers, newest first, with the other side's name. */
	private Object transLog(Request r) throws JSONException {
		User u = st.users.get(r.get("memberIdx"));
		JSONArray send = new JSONArray(), receive = new JSONArray();
		for (int i = transfers.size() - 1; u != null && i >= 0; i--) {
			Transfer t = transfers.get(i);
			if (t.from().equals(u.memberIdx)) send.put(transferJson(t, t.to()));
			if (t.to().equals(u.memberIdx)) receive.put(transferJson(t, t.from()));
		}
		return json("send", send, "receive", receive);
	}

	private JSONObject transferJson(Transfer t, String other) throws JSONException {
		User o = st.users.get(other);
		return json("regTime", time(t.time()), "amount", f2(t.amount()), "memberName", o == null ? "" : o.name);
	}

	/**
	 * A bare array of the member's entries from the start day to the end day (both whole days), oldest first.
	 * A change of the balance made elsewhere (a lodging order, a refund) is booked when the ledger is read.
	 */
	private Object huanbaoLog(Request r) throws JSONException {
		User u = st.users.get(r.get("memberIdx"));
		JSONArray a = new JSONArray();
		if (u == null) return a;
		BigDecimal sum = BigDecimal.ZERO;
		for (Entry e : ledger)
			if (e.memberIdx().equals(u.memberIdx)) sum = e.fromType().equals("2") ? sum.subtract(e.amount()) : sum.add(e.amount());
		BigDecimal diff = u.huanbao.subtract(sum);
		if (diff.signum() != 0)
			ledger.add(new Entry(u.memberIdx, diff.abs(), diff.signum() < 0 ? "2" : "1", System.currentTimeMillis() / 1000));
		long start = Long.parseLong(r.get("start")), end = Long.parseLong(r.get("end")) + 86400;
		for (int i = 0; i < ledger.size(); i++) {
			Entry e = ledger.get(i);
			if (e.memberIdx().equals(u.memberIdx) && e.time() >= start && e.time() < end)
				a.put(json("id", String.valueOf(i + 1), "CreateTime", String.valueOf(e.time()), "huanbao_cost", f2(e.amount()),
						"from_type", e.fromType()));
		}
		return a;
	}

	/** A PNG QR code of the member's wallet link. */
	private Object qr(Request r) throws Exception {
		User u = st.users.get(r.get("memberIdx"));
		if (u == null) return null;
		BitMatrix m = new QRCodeWriter().encode(QR_PREFIX + address(u), BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage b = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < m.getHeight(); y++)
			for (int x = 0; x < m.getWidth(); x++) b.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(b, "png", out);
		return new BackendServer.Reply("image/png", out.toByteArray());
	}

	/** A Ping++ charge object for the request; `description` carries the request's own fields as JSON text. */
	private Object charge(Request r) throws JSONException {
		JSONObject desc = new JSONObject();
		for (String k : new String[] { "memberidx", "type", "buyCost", "buyAmount", "orderNo" }) desc.put(k, r.get(k));
		String no = r.get("orderNo").isEmpty() ? "CZ" + System.currentTimeMillis() + (charges.size() + 1) : r.get("orderNo");
		// Unlike a Ping++ charge, this one has an empty credential object, so the client gets no
		// channel payment data to pay with. Its livemode is read from the request, whereas Ping++
		// sets livemode by whether a live or a test key made the call. Its id is "ch_" plus a
		// running count, where Ping++ gives a generated string. It stays unpaid, since nothing
		// here ever changes a stored charge.
		JSONObject c = json("id", "ch_" + (charges.size() + 1), "object", "charge", "created", System.currentTimeMillis() / 1000,
				"livemode", Boolean.parseBoolean(r.get("livemode")), "paid", false, "channel", r.get("channel"), "order_no", no,
				"amount", new BigDecimal(r.get("amount").isEmpty() ? "0" : r.get("amount")), "currency", "cny",
				"subject", "时间林", "body", r.get("type").isEmpty() ? "充值" : "购买", "description", desc.toString(),
				"credential", new JSONObject());
		charges.add(c);
		return c;
	}
}
