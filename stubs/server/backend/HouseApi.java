// Stand-in for the app's backend (the real servers can't be had), used by the tests and the start command:
// the lodging (村游) group. The house list of the hard-coded woodland host, the AMap geocoder for the addresses it
// knows, a house, its reviews, remaining rooms, booking priced by the app's own rule, the order list/detail,
// check-in guests and paying an order from the balance (BuyMDC type 2). Houses and reviews are seeded from the
// "house" section of seed.json; guests and orders belong to the user (Store.User.contacts, Store.User.orders).
package backend;

import static backend.BackendServer.json;
import static backend.Store.f2;

import backend.Store.User;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseApi implements BackendServer.Api {
	static final String C = "host-c.example/api/v2/";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private Store st;
	/** By goods_id: the house detail data plus goods_id, goods_img, recoommend_name, evaluate_content (list line), lng, lat. */
	public final Map<Integer, JSONObject> houses = new LinkedHashMap<>();
	/** Review rows plus houseId. */
	public final List<JSONObject> reviews = new ArrayList<>();

	@Override
	public void register(BackendServer s) {
		st = s.store;
		try {
			JSONObject seed = (JSONObject) images(new JSONObject(st.seed.getJSONObject("house").toString()));
			JSONArray hs = seed.getJSONArray("houses"), rs = seed.getJSONArray("reviews");
			for (int i = 0; i < hs.length(); i++) houses.put(hs.getJSONObject(i).getInt("goods_id"), hs.getJSONObject(i));
			for (int i = 0; i < rs.length(); i++) reviews.add(rs.getJSONObject(i));
			JSONObject cs = seed.getJSONObject("contacts");
			for (Iterator<String> it = cs.keys(); it.hasNext(); ) {
				String m = it.next();
				JSONArray a = cs.getJSONArray(m);
				for (int i = 0; i < a.length(); i++) st.users.get(m).contacts.add(a.getJSONObject(i).put("user_id", m));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		s.get("tapi.woodland.example/api/v2/houses", this::list);
		s.get("restapi.amap.com/v3/geocode/geo", this::geocode);
		s.get(C + "house", r -> house(r.get("houseId")) == null ? json("code", "-1", "msg", "房源不存在")
				: json("code", "0", "data", new JSONObject(house(r.get("houseId")).toString())
						.put("today", LocalDate.now().toString()).put("evaluate", summary(r.get("houseId")))));
		s.get(C + "evaluate", this::evaluate);
		s.get(C + "room/count", this::roomCount);
		s.post(C + "unifiedOrder", this::unifiedOrder);
		s.get(C + "orderlist", this::orderList);
		s.get(C + "orderdetail", r -> detail(mine(r, o -> String.valueOf(o.id).equals(r.get("orderid")))));
		s.get(C + "orderbuydetail", r -> detail(mine(r, o -> o.ordernum.equals(r.get("ordernum")))));
		s.get(C + "contactlist", r -> json("code", "0", "data", new JSONArray(st.user(r) == null ? List.of() : st.user(r).contacts)));
		s.post(C + "contactadd", this::contactAdd);
		s.post(C + "contactup", this::contactUp);
		s.hotelPay = this::pay;
	}

	/** Seed strings "img:NAME" become the address of the placeholder image NAME. */
	private static Object images(Object v) throws JSONException {
		if (v instanceof String && ((String) v).startsWith("img:")) return BackendServer.img(((String) v).substring(4));
		if (v instanceof JSONArray) for (int i = 0; i < ((JSONArray) v).length(); i++) ((JSONArray) v).put(i, images(((JSONArray) v).get(i)));
		if (v instanceof JSONObject) for (Iterator<String> it = ((JSONObject) v).keys(); it.hasNext(); ) {
			String k = it.next();
			((JSONObject) v).put(k, images(((JSONObject) v).get(k)));
		}
		return v;
	}

	public JSONObject house(String id) {
		return id.matches("\\d{1,9}") ? houses.get(Integer.parseInt(id)) : null;
	}

	static JSONObject roomType(JSONObject h, String id) throws JSONException {
		JSONArray ts = h.getJSONArray("room_type");
		for (int i = 0; i < ts.length(); i++) if (ts.getJSONObject(i).getString("room_type_id").equals(id)) return ts.getJSONObject(i);
		return null;
	}

	/** Every house; equal recoommend_name values come together (the app groups consecutive ones). */
	private Object list(Request r) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject h : houses.values()) a.put(json("goods_id", h.getInt("goods_id"), "goods_img", h.getString("goods_img"),
				"goods_name", h.getString("goods_name"), "goods_price", h.getDouble("goods_price"),
				"recoommend_name", h.getString("recoommend_name"), "evaluate_content", h.getString("evaluate_content"),
				"goods_experience_price", h.getString("goods_experience_price"), "goods_address", h.getString("goods_address")));
		return json("code", "0", "data", a);
	}

	/** The XML the app reads "<location>lng,lat" from; an unknown address gives no geocode. */
	private Object geocode(Request r) throws JSONException {
		// Unlike the AMap geocoder, which checks the key and resolves any address, this knows only
		// exact house addresses and ignores the other parameters.
		String loc = "";
		for (JSONObject h : houses.values())
			if (h.getString("goods_address").equals(r.get("address").trim()))
				loc = "<geocode><formatted_address>" + h.getString("goods_address") + "</formatted_address><location>"
						+ String.format("%.6f,%.6f", h.getDouble("lng"), h.getDouble("lat")) + "</location></geocode>";
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><status>1</status><info>OK</info><count>"
				+ (loc.isEmpty() ? 0 : 1) + "</count><geocodes type=\"list\">" + loc + "</geocodes></response>";
		return new BackendServer.Reply("text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	/** A house's reviews, newest first. */
	private List<JSONObject> reviewsOf(String houseId) throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject v : reviews) if (String.valueOf(v.getInt("houseId")).equals(houseId)) out.add(v);
		out.sort((a, b) -> b.optString("evaluate_time").compareTo(a.optString("evaluate_time")));
		return out;
	}

	/** The average review level with one decimal ("0" with none). */
	private String level(List<JSONObject> rs) throws JSONException {
		double sum = 0;
		for (JSONObject v : rs) sum += v.getInt("evaluate_level");
		return rs.isEmpty() ? "0" : String.valueOf(Math.round(sum * 10 / rs.size()) / 10.0);
	}

	/** The house detail's evaluate: the latest review, the average and the count (empty values when there is none). */
	private JSONObject summary(String houseId) throws JSONException {
		List<JSONObject> rs = reviewsOf(houseId);
		JSONObject v = rs.isEmpty() ? json("evaluate_content", "", "userName", "", "userimg", "", "evaluate_img", new JSONArray(),
				"evaluate_reply_content", "", "roomtype", "", "evaluate_member", "", "evaluate_time", "", "evaluate_level", 0) : rs.get(0);
		return json("good_level", level(rs), "evaluatecount", String.valueOf(rs.size()), "evaluate_content", v.get("evaluate_content"),
				"userName", v.get("userName"), "userimg", v.get("userimg"), "evaluate_img", v.get("evaluate_img"),
				"evaluate_reply_content", v.get("evaluate_reply_content"), "roomname", v.get("roomtype"),
				"evaluate_member", v.get("evaluate_member"), "evaluate_time", v.get("evaluate_time"),
				"evaluate_level", String.valueOf(v.get("evaluate_level")));
	}

	/** One page of a house's reviews. */
	private Object evaluate(Request r) throws JSONException {
		List<JSONObject> rs = reviewsOf(r.get("houseId"));
		int limit = r.get("limit").matches("\\d{1,4}") ? Integer.parseInt(r.get("limit")) : 10;
		int from = r.get("page").matches("\\d{1,4}") ? Math.max(0, Integer.parseInt(r.get("page")) - 1) * limit : 0;
		return json("code", "0", "good_level", level(rs), "data", new JSONArray(rs.subList(Math.min(from, rs.size()),
				Math.min(from + limit, rs.size()))));
	}

	/** App times are local midnights in seconds. */
	private static LocalDate day(String seconds) {
		return Instant.ofEpochSecond(Long.parseLong(seconds.trim())).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	/**
	 * Time moves orders on when they are next read. An unpaid order lapses after the 15 minutes the payment
	 * screen counts down (撤单, 环保果 back, rooms free). The merchant's side is no part of the app, so a plain rule
	 * stands for it: a paid order is confirmed MERCHANT_SECONDS after payment, its stay is over (待评价) at noon of
	 * the leave day, and a refund request is granted MERCHANT_SECONDS after it was made (cash and 环保果 back).
	 */
	private void expire() {
		LocalDateTime now = LocalDateTime.now(), limit = now.minusMinutes(15);
		for (User u : st.users.values()) for (Order o : u.orders) {
			if (o.state == Order.UNPAID && o.created.isBefore(limit)) {
				o.state = Order.WITHDRAWN;
				u.huanbao = u.huanbao.add(o.hb);
			}
			if (o.state == Order.PAID && o.paid != null && !o.paid.plusSeconds(Order.MERCHANT_SECONDS).isAfter(now)) {
				o.state = Order.CONFIRMED;
				o.confirmed = o.paid.plusSeconds(Order.MERCHANT_SECONDS);
			}
			if (o.state == Order.CONFIRMED && !o.leave.atTime(12, 0).isAfter(now)) o.state = Order.TO_REVIEW;
			if (o.state == Order.REFUND && o.refundstate.equals("0") && !o.refundCreated.plusSeconds(Order.MERCHANT_SECONDS).isAfter(now)) {
				o.refundstate = "1";
				o.refundMoney = o.refundSuccess = o.refundCreated.plusSeconds(Order.MERCHANT_SECONDS);
				u.rmb = u.rmb.add(o.cash);
				u.huanbao = u.huanbao.add(o.hb);
			}
		}
	}

	/** Rooms of a type free on every night from a to b-1: room_num less the most that orders hold on one night. */
	public int remaining(JSONObject h, JSONObject type, LocalDate a, LocalDate b) throws JSONException {
		expire();
		int held = 0;
		for (LocalDate n = a; n.isBefore(b); n = n.plusDays(1)) {
			int used = 0;
			for (User u : st.users.values()) for (Order o : u.orders)
				if (o.holdsRooms() && o.houseId == h.getInt("goods_id") && o.roomTypeId.equals(type.getString("room_type_id"))
						&& !n.isBefore(o.use) && n.isBefore(o.leave)) used += o.roomNum;
			held = Math.max(held, used);
		}
		return Math.max(0, type.getInt("room_num") - held);
	}

	private Object roomCount(Request r) throws JSONException {
		JSONObject h = house(r.get("goodsid")), out = new JSONObject();
		if (h == null) return json("code", "-1", "msg", "房源不存在");
		LocalDate a = day(r.get("startTime")), b = day(r.get("endTime"));
		JSONArray ts = h.getJSONArray("room_type");
		for (int i = 0; i < ts.length(); i++)
			out.put(ts.getJSONObject(i).getString("room_type_id"), String.valueOf(remaining(h, ts.getJSONObject(i), a, b)));
		return json("code", "0", "roomtime", out);
	}

	/** CheckHoliday's days: 元旦, 劳动节 5/1-5/3, 国庆节 10/1-10/7. */
	static boolean holiday(LocalDate d) {
		int m = d.getMonthValue(), x = d.getDayOfMonth();
		return m == 1 && x == 1 || m == 5 && x <= 3 || m == 10 && x <= 7;
	}

	/**
	 * The app's price rule (Yudingxinxi.money_zong_suanfaN): Monday-Thursday nights that are not holidays cost
	 * `experience` 环保果 a room, the other nights `price` in cash a room; what the whole 环保果 balance can't
	 * cover is paid in cash too. Returns {环保果 used, cash to pay}.
	 */
	static int[] price(int experience, int price, LocalDate a, LocalDate b, int rooms, int balance) {
		int hbNights = 0, cashNights = 0;
		for (LocalDate d = a; d.isBefore(b); d = d.plusDays(1)) {
			if (d.getDayOfWeek().getValue() <= 4 && !holiday(d)) hbNights++;
			else cashNights++;
		}
		int hb = experience * hbNights * rooms, used = Math.min(balance, hb);
		return new int[] { used, price * cashNights * rooms + hb - used };
	}

	private static JSONObject fail(String msg) throws JSONException {
		return json("code", "-1", "msg", msg, "data", new JSONObject());
	}

	/** A new order, unpaid (or paid at once when the 环保果 cover it all); the 环保果 are taken now. */
	private Object unifiedOrder(Request r) throws JSONException {
		User u = st.user(r);
		JSONObject h = house(r.get("houseId")), t = h == null ? null : roomType(h, r.get("roomTypeId"));
		if (u == null || t == null || !r.get("startTime").matches("\\d+") || !r.get("endTime").matches("\\d+")
				|| !r.get("roomNum").matches("\\d{1,3}")) return fail("参数错误");
		LocalDate a = day(r.get("startTime")), b = day(r.get("endTime"));
		int n = Integer.parseInt(r.get("roomNum"));
		if (a.isBefore(LocalDate.now()) || !a.isBefore(b)) return fail("日期有误");
		if (n < 1 || n > remaining(h, t, a, b)) return fail("房间数不足");
		if (r.get("contactname").trim().isEmpty() || !r.get("contactphone").trim().matches("\\d{11}")) return fail("请填写入住人");
		int[] p = price(t.getInt("room_experience"), t.getInt("room_price"), a, b, n, u.huanbao.intValue());
		Order o = new Order();
		o.id = 1;
		for (User x : st.users.values()) for (Order y : x.orders) o.id = Math.max(o.id, y.id + 1);
		o.created = LocalDateTime.now();
		o.ordernum = o.created.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", o.id % 10000);
		o.memberIdx = u.memberIdx;
		o.houseId = h.getInt("goods_id");
		o.roomTypeId = t.getString("room_type_id");
		o.roomNum = n;
		o.use = a;
		o.leave = b;
		o.contactId = r.get("contactid");
		o.contactName = r.get("contactname").trim();
		o.contactPhone = r.get("contactphone").trim();
		o.hb = BigDecimal.valueOf(p[0]);
		o.cash = BigDecimal.valueOf(p[1]);
		o.state = p[1] == 0 ? Order.PAID : Order.UNPAID;
		if (p[1] == 0) o.paid = o.created;
		u.huanbao = u.huanbao.subtract(o.hb);
		u.orders.add(o);
		return json("code", "0", "data", json("ordernum", o.ordernum, "orderid", String.valueOf(o.id)));
	}

	/** The first order (of any user) that matches. */
	public Order order(java.util.function.Predicate<Order> p) {
		expire();
		for (User u : st.users.values()) for (Order o : u.orders) if (p.test(o)) return o;
		return null;
	}

	/** The first order of the caller that matches. */
	public Order mine(Request r, java.util.function.Predicate<Order> p) {
		User u = st.user(r);
		return u == null ? null : order(o -> o.memberIdx.equals(u.memberIdx) && p.test(o));
	}

	/** An order-list row. */
	private JSONObject row(Order o) throws JSONException {
		JSONObject h = houses.get(o.houseId);
		return json("orderid", String.valueOf(o.id), "ordernum", o.ordernum, "goods_id", String.valueOf(o.houseId),
				"goodname", h.getString("goods_name"), "goodimg", h.getString("goods_img"),
				"roomtype", roomType(h, o.roomTypeId).getString("room_type_name"), "roomnum", String.valueOf(o.roomNum),
				"use_time", o.use.toString(), "leave_time", o.leave.toString(), "ordermoney", f2(o.cash),
				"merchant_name", h.getJSONObject("merchantman").getString("merchant_name"),
				"orderstate", String.valueOf(o.state), "refundstate", o.refundstate);
	}

	/** The caller's orders, newest first, of one state if given. */
	private Object orderList(Request r) throws JSONException {
		User u = st.user(r);
		JSONArray a = new JSONArray();
		expire();
		for (int i = u == null ? -1 : u.orders.size() - 1; i >= 0; i--) {
			Order o = u.orders.get(i);
			if (r.get("state").isEmpty() || r.get("state").equals(String.valueOf(o.state))) a.put(row(o));
		}
		return json("code", "0", "data", a);
	}

	private static String time(LocalDateTime t) {
		return t == null ? "" : t.format(TIME);
	}

	/** Everything about one order (by orderid or by ordernum). */
	private Object detail(Order o) throws JSONException {
		if (o == null) return json("code", "-1", "msg", "订单不存在");
		JSONObject h = houses.get(o.houseId), m = h.getJSONObject("merchantman");
		return json("code", "0", "data", row(o).put("goods_consume_note", h.getString("goods_consume_note"))
				.put("goods_address", h.getString("goods_address")).put("goods_context", h.getString("goods_content"))
				.put("order_real_money", f2(o.hb.add(o.cash))).put("member_experience", o.hb.toPlainString())
				.put("createtime", time(o.created)).put("paytime", time(o.paid)).put("confirmtime", time(o.confirmed))
				.put("is_cancel", o.cash.signum() > 0 ? "1" : "0").put("qrcode", BackendServer.img("qr-" + o.ordernum))
				.put("refundcreatetime", time(o.refundCreated)).put("refundmoneytime", time(o.refundMoney))
				.put("refundsucesstime", time(o.refundSuccess))
				.put("userinfo", json("contactname", o.contactName, "contactphone", o.contactPhone))
				.put("merchanmandata", json("merchant_name", m.getString("merchant_name"), "merchant_phone", m.getString("merchant_phone"))));
	}

	/** Adds a guest of the caller; the first one is the default. */
	private Object contactAdd(Request r) throws JSONException {
		User u = st.user(r);
		String name = r.get("user_name").trim(), phone = r.get("user_phone").trim();
		if (u == null || name.isEmpty() || phone.isEmpty()) return json("code", "-1", "msg", "请填写姓名和手机号");
		int id = 1;
		for (User x : st.users.values()) for (JSONObject c : x.contacts) id = Math.max(id, c.getInt("id") + 1);
		u.contacts.add(json("id", String.valueOf(id), "user_id", u.memberIdx, "user_name", name, "user_phone", phone,
				"is_default", u.contacts.isEmpty() ? "1" : "0"));
		return json("code", "0", "msg", "添加成功");
	}

	/** Changes the given fields of a guest; is_default=1 makes it the user's only default. */
	private Object contactUp(Request r) throws JSONException {
		for (User u : st.users.values()) for (JSONObject c : u.contacts) {
			if (!c.getString("id").equals(r.get("contactid"))) continue;
			for (String k : new String[] { "user_name", "user_phone" }) if (!r.get(k).trim().isEmpty()) c.put(k, r.get(k).trim());
			if (r.get("is_default").equals("1")) for (JSONObject x : u.contacts) x.put("is_default", x == c ? "1" : "0");
			return json("code", "0", "msg", "修改成功");
		}
		return json("code", "-1", "msg", "入住人不存在");
	}

	/** BuyMDC type 2: result 0 paid, -1 no such unpaid order, -2 wrong trade password, -3 balance short. */
	private Object pay(Request r) throws JSONException {
		User u = st.user(r);
		Order o = mine(r, x -> x.ordernum.equals(r.get("orderNo")));
		if (o == null || o.state != Order.UNPAID) return json("result", "-1");
		if (u.orderPwd.isEmpty() || !u.orderPwd.equals(r.get("orderPass"))) return json("result", "-2");
		if (u.rmb.compareTo(o.cash) < 0) return json("result", "-3");
		u.rmb = u.rmb.subtract(o.cash);
		o.state = Order.PAID;
		o.paid = LocalDateTime.now();
		return json("result", "0");
	}
}
