// Stand-in for the app's backend (the real servers can't be had), used by the tests and the start command:
// the tourism group. Tours (seeded from the "tourism" section of seed.json) are searched by title or label,
// shown one by one with a details page served here, and ordered (the order is recorded and the tour's
// sold count goes up).
package backend;

import static backend.BackendServer.json;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TourismApi implements BackendServer.Api {
	static final String T = "host-c.example/api/v1/tourism/";
	private Store st;
	/** By tourId: tourId, title, img (placeholder name), labels, salecount, salemeney, vipsalemeney, endtime, content. */
	public final Map<String, JSONObject> tours = new LinkedHashMap<>();
	/** Orders: {tourId, memberIdx, isvip, money}. */
	public final List<JSONObject> orders = new ArrayList<>();

	@Override
	public void register(BackendServer s) {
		st = s.store;
		try {
			JSONArray ts = st.seed.getJSONObject("tourism").getJSONArray("tours");
			for (int i = 0; i < ts.length(); i++) tours.put(ts.getJSONObject(i).getString("tourId"), ts.getJSONObject(i));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		s.get(T + "list", this::list);
		s.get(T + "details", r -> tours.containsKey(r.get("tourId")) ? json("code", "0", "data", detail(tours.get(r.get("tourId"))))
				: json("code", "-1", "msg", "线路不存在"));
		s.post(T + "orderadd", this::order);
		s.get("host-c.example/tourism/{id}", r -> page(tours.get(r.get("id").replaceFirst("\\.html$", ""))));
	}

	/** Tours whose title or a label holds the search text (all for none). */
	private Object list(Request r) throws JSONException {
		String q = r.get("search").trim();
		JSONArray a = new JSONArray();
		for (JSONObject t : tours.values()) {
			if (!t.getString("title").contains(q) && !t.getJSONArray("labels").toString().contains(q)) continue;
			a.put(json("tourId", t.getString("tourId"), "title", t.getString("title"), "imgurl", BackendServer.img(t.getString("img")),
					"labels", t.getJSONArray("labels"), "salecount", String.valueOf(t.getInt("salecount")),
					"salemeney", t.getDouble("salemeney"), "vipsalemeney", t.getDouble("vipsalemeney"), "endtime", t.getString("endtime")));
		}
		return json("code", "0", "data", a);
	}

	/** One tour's detail data. */
	private static JSONObject detail(JSONObject t) throws JSONException {
		return json("title", t.getString("title"), "salemeney", t.getString("salemeney"), "vipsalemeney", t.getString("vipsalemeney"),
				"endtime", t.getString("endtime"), "salecount", String.valueOf(t.getInt("salecount")),
				"detailsurl", "http://host-c.example/tourism/" + t.getString("tourId") + ".html", "imgurl", BackendServer.img(t.getString("img")));
	}

	/** The details page (the detail data's detailsurl). */
	private static Object page(JSONObject t) throws JSONException {
		if (t == null) return null;
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t.getString("title") + "</title></head><body><h1>"
				+ t.getString("title") + "</h1><p>" + t.getString("content") + "</p><p>会员价 ¥" + t.getString("vipsalemeney")
				+ "，截至 " + t.getString("endtime").substring(0, 10) + "</p></body></html>";
		return new BackendServer.Reply("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/** A known member orders a known tour at the VIP price (isvip=1) or the list price. */
	private Object order(Request r) throws JSONException {
		JSONObject t = tours.get(r.get("tourid"));
		if (t == null) return json("code", "-1", "msg", "线路不存在");
		if (!st.users.containsKey(r.get("memberIdx"))) return json("code", "-1", "msg", "用户不存在");
		orders.add(json("tourId", t.getString("tourId"), "memberIdx", r.get("memberIdx"), "isvip", r.get("isvip"),
				"money", t.getString(r.get("isvip").equals("1") ? "vipsalemeney" : "salemeney")));
		t.put("salecount", t.getInt("salecount") + 1);
		return json("code", "0", "msg", "订购成功");
	}
}
