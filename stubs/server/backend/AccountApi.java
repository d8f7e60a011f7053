// Stand-in for the app's backend (the real servers can't be had), used by the tests and the start command:
// account endpoints of TestHost: version, SMS code, register/reset, login, price, wallet summary,
// profile, profile edits, nickname, trade password.
package backend;

import static backend.BackendServer.json;
import static backend.Store.f2;
import static java.nio.charset.StandardCharsets.UTF_8;

import backend.Store.User;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountApi implements BackendServer.Api {
	static final String B = "host-b.example/";
	static final int CODES_A_DAY = 5;
	private final SecureRandom rnd = new SecureRandom();
	/** SMS codes sent, by phone + "/" + date. */
	private final Map<String, Integer> sentToday = new HashMap<>();
	private Store st;

	@Override
	public void register(BackendServer s) {
		st = s.store;
		s.get(B + "ydh_api/getVersion", r -> json("code", "0", "msg", st.notes, "version", st.version, "url", st.apkUrl));
		s.get(st.apkUrl.replaceFirst("^\\w+://", ""), // the package getVersion offers
				r -> new BackendServer.Reply("application/vnd.android.package-archive", ("时间林 " + st.version).getBytes(UTF_8)));
		s.get(B + "smxh_api/GetAppPhoneCode/{phone}/{type}", this::phoneCode);
		s.get(B + "ydh_api/AppRegist/{phone}/{pwd}/{code}", this::regist);
		s.get(B + "ydh_api/AppLogin/{phone}/{pwd}/{loc?}", this::login);
		s.post(B + "ydh_api/GetRecommendBuyCost/{type}", r -> new JSONObject(st.market.toString()).put("result", f2(st.price)));
		s.post(B + "smxh_api/GetMyMoneyInfo", this::money);
		s.post(B + "smxh_api/ShowUser", this::showUser);
		s.post(B + "ydh_api/UpdateInfo", this::updateInfo);
		s.post(B + "smxh_api/UpdateMemberSimpleInfo", this::nickname);
		s.post(B + "smxh_api/CheckOrderPWD", r -> result(user(r) != null && !user(r).orderPwd.isEmpty()
				&& user(r).orderPwd.equals(r.get("orderPass"))));
		s.post(B + "smxh_api/EditOrderPWD", this::editOrderPwd);
	}

	private User user(Request r) { return st.user(r); }

	private static JSONObject result(boolean ok) throws JSONException { return json("result", ok ? "0" : "-1"); }

	private static JSONObject code(String code, String msg) throws JSONException { return json("code", code, "msg", msg); }

	/** Result 0 sent, -1 send failed (bad phone, or reset for an unknown phone), -2 user exists, -3 today's codes used up. */
	private Object phoneCode(Request r) throws JSONException {
		String phone = r.get("phone"), type = r.get("type"), key = phone + "/" + type, day = phone + "/" + LocalDate.now();
		boolean known = st.byPhone(phone) != null;
		if (type.equals("0") && known) return json("result", "-2");
		if (!phone.matches("1\\d{10}") || !type.matches("[01]") || type.equals("1") && !known) return json("result", "-1");
		if (sentToday.merge(day, 1, Integer::sum) > CODES_A_DAY) return json("result", "-3");
		long now = System.currentTimeMillis();
		String c = String.format("%06d", rnd.nextInt(1_000_000));
		st.codes.put(key, new Store.Code(c, now));
		System.out.println("backend: SMS code " + c + " for " + phone + (type.equals("0") ? " (register)" : " (reset password)"));
		return json("result", "0");
	}

	/** An unknown phone needs its register code (creates the user), a known one its reset code (new password). */
	private Object regist(Request r) throws JSONException {
		String phone = r.get("phone"), pwd = r.get("pwd");
		User u = st.byPhone(phone);
		String key = phone + (u == null ? "/0" : "/1");
		Store.Code c = st.codes.get(key);
		if (c == null || !c.code().equals(r.get("code")) || System.currentTimeMillis() - c.sent() > Store.CODE_TTL)
			return code("-1", "验证码错误");
		st.codes.remove(key);
		if (u != null) {
			u.password = pwd;
			return code("0", "密码修改成功");
		}
		st.addUser(phone, pwd);
		return code("0", "注册成功");
	}

	/** The 14 app_user_info keys LoginActivity reads. */
	private Object login(Request r) throws JSONException {
		User u = st.byPhone(r.get("phone"));
		if (u == null) return code("-1", "用户不存在");
		if (!u.password.equals(r.get("pwd"))) return code("-1", "密码错误");
		u.token = UUID.randomUUID().toString().replace("-", "");
		st.last = u;
		return json("code", "0", "msg", "登录成功", "app_user_info", json("oauth_token", u.token, "memberIdx", u.memberIdx,
				"memberName", u.name, "rmb", f2(u.rmb), "mxg", f2(u.mxg), "phoneNumber", u.phone, "lock_mxg", f2(u.lockMxg),
				"lock_rmb", f2(u.lockRmb), "orderPwd", u.orderPwd, "head_img", u.headImg, "yesterday_profit", f2(u.profit),
				"memberPWD", u.password, "memberSex", u.sex, "birthday", u.birthday));
	}

	/** total_rmb = rmb + lock_rmb + (mxg + lock_mxg) * price. */
	private Object money(Request r) throws JSONException {
		User u = user(r);
		if (u == null) return result(false);
		BigDecimal total = u.rmb.add(u.lockRmb).add(u.mxg.add(u.lockMxg).multiply(st.price));
		return json("result", "0", "rmb", f2(u.rmb), "mxg", f2(u.mxg), "lock_mxg", f2(u.lockMxg), "lock_rmb", f2(u.lockRmb),
				"total_rmb", f2(total), "huanbao_cost", f2(u.huanbao));
	}

	private Object showUser(Request r) throws JSONException {
		User u = user(r);
		if (u == null) return result(false);
		return json("result", "0", "phoneNumber", u.phone, "zhifubao", u.zhifubao,
				"yhcard", u.banks.isEmpty() ? "" : u.banks.get(0).optString("account"), "realName", u.realName);
	}

	/** Filed memberSex (1|2|3), birthday (y-M-d, kept as yyyy-MM-dd), head_img, app_password (needs pass). */
	private Object updateInfo(Request r) throws JSONException {
		User u = user(r);
		String v = r.get("value");
		if (u == null) return code("-1", "请先登录");
		switch (r.get("filed")) {
			case "memberSex":
				if (!v.matches("[123]")) return code("-1", "参数错误");
				u.sex = v;
				break;
			case "birthday":
				try {
					u.birthday = LocalDate.parse(v.trim(), DateTimeFormatter.ofPattern("u-M-d")).toString();
				} catch (RuntimeException e) {
					return code("-1", "日期格式错误");
				}
				break;
			case "head_img":
				u.headImg = v.isEmpty() ? null : v;
				break;
			case "app_password":
				if (!u.password.equals(r.get("pass"))) return code("-1", "原密码错误");
				if (v.isEmpty()) return code("-1", "参数错误");
				u.password = v;
				break;
			default:
				return code("-1", "参数错误");
		}
		return code("0", "修改成功");
	}

	/** Result -2 = not changed (no such user, empty name) */
	private Object nickname(Request r) throws JSONException {
		User u = user(r);
		String v = r.get("value").trim();
		if (u == null || v.isEmpty()) return json("result", "-2");
		u.name = v;
		return result(true);
	}

	private Object editOrderPwd(Request r) throws JSONException {
		User u = user(r);
		String v = r.get("newPass");
		if (u == null || v.isEmpty()) return result(false);
		u.orderPwd = v;
		return result(true);
	}
}
