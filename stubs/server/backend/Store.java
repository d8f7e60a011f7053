// Stand-in for the app's backend (the real servers can't be had), used by the tests and the start command:
// the server's state, seeded from the classpath resource /backend/seed.json. Groups read their own seed
// sections through `seed`. Handlers run one at a time, synchronized on the Store (tests may do the same).
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Store {
	public static final class User {
		public String memberIdx, phone, password, token = "", name, sex, birthday, headImg, orderPwd, zhifubao, realName;
		public BigDecimal rmb, lockRmb, mxg, lockMxg, huanbao, profit;
		/** Bank cards ({bankIdx, bankName, bankSubName, name, account, city}); ShowUser's yhcard is the first account. */
		public final List<JSONObject> banks = new ArrayList<>();
		/** Check-in guests ({id, user_id, user_name, user_phone, is_default}) and lodging orders (HouseApi). */
		public final List<JSONObject> contacts = new ArrayList<>();
		public final List<Order> orders = new ArrayList<>();
		/** Addresses ({id, name, phone, code, detail_address, address, is_select}; AddressApi). */
		public final List<JSONObject> addresses = new ArrayList<>();
	}

	/** An SMS code sent at `sent` (ms); valid for CODE_TTL. */
	public record Code(String code, long sent) {}

	public static final long CODE_TTL = 10 * 60_000;

	public final JSONObject seed;
	/** By memberIdx. */
	public final Map<String, User> users = new LinkedHashMap<>();
	/** By phone + "/" + type (0 register, 1 reset password). */
	public final Map<String, Code> codes = new HashMap<>();
	/** Most recently logged-in user. */
	public User last;
	/** Android app version offered by getVersion, its change notes and apk url. */
	public String version, apkUrl;
	public JSONArray notes;
	/** Current unit price and the trading limits (percent, lowPrice, highPrice, highTotal, lowAmount, highAmount). */
	public BigDecimal price;
	public JSONObject market;

	public Store(JSONObject seed) throws JSONException {
		this.seed = seed;
		JSONObject app = seed.getJSONObject("app");
		version = app.getString("version");
		apkUrl = app.getString("url");
		notes = app.getJSONArray("notes");
		market = seed.getJSONObject("market");
		price = new BigDecimal(String.valueOf(market.remove("price")));
		JSONArray us = seed.getJSONArray("users");
		for (int i = 0; i < us.length(); i++) {
			User u = user(us.getJSONObject(i));
			users.put(u.memberIdx, u);
		}
	}

	public static Store load() throws IOException {
		try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
			return new Store(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static User user(JSONObject j) throws JSONException {
		User u = new User();
		u.memberIdx = j.optString("memberIdx");
		u.phone = j.optString("phone");
		u.password = j.optString("password");
		u.name = j.optString("memberName");
		u.sex = j.optString("memberSex", "2");
		u.birthday = j.optString("birthday");
		u.headImg = j.isNull("head_img") ? null : j.getString("head_img");
		u.orderPwd = j.optString("orderPwd");
		u.zhifubao = j.optString("zhifubao");
		u.realName = j.optString("realName");
		u.rmb = num(j, "rmb");
		u.lockRmb = num(j, "lock_rmb");
		u.mxg = num(j, "mxg");
		u.lockMxg = num(j, "lock_mxg");
		u.huanbao = num(j, "huanbao_cost");
		u.profit = num(j, "yesterday_profit");
		JSONArray b = j.optJSONArray("banks");
		for (int i = 0; b != null && i < b.length(); i++) u.banks.add(b.getJSONObject(i));
		return u;
	}

	private static BigDecimal num(JSONObject j, String k) {
		return new BigDecimal(j.optString(k, "0"));
	}

	/** Two decimals, always with a dot ("12.00"), as the app's substring(0, indexOf(".")) needs. */
	public static String f2(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	public User byPhone(String phone) {
		for (User u : users.values()) if (u.phone.equals(phone)) return u;
		return null;
	}

	/** New user from the seed's "newUser" template, with the next memberIdx. */
	public User addUser(String phone, String password) throws JSONException {
		User u = user(seed.getJSONObject("newUser"));
		int max = 100000000;
		for (String id : users.keySet()) max = Math.max(max, Integer.parseInt(id));
		u.memberIdx = String.valueOf(max + 1);
		u.phone = phone;
		u.password = password;
		u.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
		users.put(u.memberIdx, u);
		return u;
	}

	/** The last code sent to phone for type (0 register, 1 reset), or null. */
	public String code(String phone, int type) {
		Code c = codes.get(phone + "/" + type);
		return c == null ? null : c.code();
	}

	/**
	 * The caller: memberIdx/memberidx/userid parameter, else the memberIdx header, else an
	 * oauth_token/token parameter or oauth_token/token/Authorization header, else the last login.
	 * The first of these present decides; null if it names no user.
	 */
	public User user(Request r) {
		for (String k : new String[] { "memberIdx", "memberidx", "userid" })
			if (!r.get(k).isEmpty()) return users.get(r.get(k));
		String m = r.headers.getOrDefault("memberidx", "");
		if (!m.isEmpty()) return users.get(m);
		for (String t : new String[] { r.get("oauth_token"), r.get("token"), r.headers.get("oauth_token"),
				r.headers.get("token"), r.headers.get("authorization") }) {
			if (t == null || t.isEmpty()) continue;
			t = t.replaceFirst("(?i)^bearer\\s+", "");
			for (User u : users.values()) if (t.equals(u.token)) return u;
			return null;
		}
		return last;
	}
}
