// Stand-in for the app's backend (the real servers can't be had), used by the tests and the start command:
// home info, plantation photos and news of SDKHost: the news list, an article (and its page for the
// WebView), and each member's collection. Seeded from the "info", "photos" and "news" sections of seed.json.
package backend;

import static backend.BackendServer.json;

import backend.Store.User;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsApi implements BackendServer.Api {
	static final String C = "host-c.example/";

	/** An article; createtime is set at start from the seed's minutesAgo, so its age reads the same every run. */
	static final class News {
		String id, title, refname, img, createtime, commentnum, text;
		int looknum;
	}

	private Store st;
	private JSONObject info;
	private final List<String> photos = new ArrayList<>();
	/** Newest first. */
	private final Map<String, News> news = new LinkedHashMap<>();
	/** memberIdx → (collectid → newsid), newest last. */
	private final Map<String, LinkedHashMap<String, String>> collections = new HashMap<>();
	private int lastCollectid;

	@Override
	public void register(BackendServer s) {
		st = s.store;
		try {
			seed(st.seed);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		s.get(C + "api/v1/info/get", r -> json("code", "0", "data", new JSONArray().put(info)));
		s.get(C + "api/v1/photos", r -> json("code", "0", "data", new JSONArray(page(photos, r))));
		s.get(C + "api/v1/news/list", this::list);
		s.get(C + "api/v1/news/details", this::details);
		s.get(C + "news/{page}", this::html);
		s.post(C + "api/v1/news/collectadd", this::collect);
		s.post(C + "api/v1/news/collectdel", this::uncollect);
		s.get(C + "api/v1/news/collect", this::collection);
	}

	private void seed(JSONObject seed) throws JSONException {
		info = new JSONObject(seed.getJSONObject("info").toString());
		for (String k : new String[] { "home_img", "treeLogo", "buyPhoto" }) info.put(k, BackendServer.img(info.getString(k)));
		JSONArray p = seed.getJSONArray("photos");
		for (int i = 0; i < p.length(); i++) photos.add(BackendServer.img(p.getString(i)));
		JSONObject n = seed.getJSONObject("news");
		JSONArray items = n.getJSONArray("items");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (int i = 0; i < items.length(); i++) {
			JSONObject j = items.getJSONObject(i);
			News a = new News();
			a.id = j.getString("id");
			a.title = j.getString("title");
			a.refname = j.getString("refname");
			a.img = BackendServer.img(j.getString("img"));
			a.createtime = f.format(new Date(System.currentTimeMillis() - j.getLong("minutesAgo") * 60_000));
			a.commentnum = j.optString("commentnum", "0");
			a.looknum = j.getInt("looknum");
			a.text = j.getString("text");
			news.put(a.id, a);
		}
		JSONObject c = n.getJSONObject("collections");
		for (Iterator<String> it = c.keys(); it.hasNext(); ) {
			String member = it.next();
			JSONArray ids = c.getJSONArray(member);
			for (int i = 0; i < ids.length(); i++) mine(member).put(String.valueOf(++lastCollectid), ids.getString(i));
		}
	}

	private LinkedHashMap<String, String> mine(String member) {
		return collections.computeIfAbsent(member, k -> new LinkedHashMap<>());
	}

	/** The page=&limit= slice of a list (page 1 and limit 100 if absent). */
	private static <T> List<T> page(List<T> all, Request r) {
		int page = Math.max(1, num(r.get("page"), 1)), limit = Math.max(1, num(r.get("limit"), 100));
		int from = Math.min(all.size(), (page - 1) * limit);
		return all.subList(from, Math.min(all.size(), from + limit));
	}

	private static int num(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private Object list(Request r) throws JSONException {
		JSONArray out = new JSONArray();
		for (News a : page(new ArrayList<>(news.values()), r))
			out.put(json("id", a.id, "title", a.title, "refname", a.refname, "looknum", a.looknum, "imgurl", a.img,
					"createtime", a.createtime, "commentnum", a.commentnum));
		return json("code", "0", "data", out);
	}

	/** The member's collectid for the article, or null. */
	private String collectid(User u, String newsid) {
		if (u == null) return null;
		for (Map.Entry<String, String> e : mine(u.memberIdx).entrySet()) if (e.getValue().equals(newsid)) return e.getKey();
		return null;
	}

	/** Counts a look; iscollect and collectid are the asking member's. */
	private Object details(Request r) throws JSONException {
		News a = news.get(r.get("id"));
		if (a == null) return json("code", "-1", "msg", "资讯不存在");
		a.looknum++;
		String cid = collectid(st.user(r), a.id);
		return json("code", "0", "data", json("id", a.id, "title", a.title, "refname", a.refname, "createtime", a.createtime,
				"looknum", a.looknum, "iscollect", cid == null ? "0" : "1", "collectid", cid == null ? "" : cid,
				"detailsurl", "http://" + C + "news/" + a.id + ".html"));
	}

	/** The article page the WebView loads. */
	private Object html(Request r) {
		News a = news.get(r.get("page").replaceFirst("\\.html$", ""));
		if (a == null) return null;
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(a.title) + "</title></head><body><h2>"
				+ esc(a.title) + "</h2><p>" + esc(a.refname) + " " + a.createtime + "</p><p>"
				+ esc(a.text).replace("\n", "</p><p>") + "</p></body></html>";
		return new BackendServer.Reply("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The caller comes from the session (no user id in the body); collecting twice keeps one entry. */
	private Object collect(Request r) throws JSONException {
		User u = st.user(r);
		if (u == null) return json("code", "-1", "msg", "请先登录");
		String newsid = r.get("newsid");
		if (!news.containsKey(newsid)) return json("code", "-1", "msg", "资讯不存在");
		String cid = collectid(u, newsid);
		if (cid != null) return json("code", "0", "msg", "已收藏", "collectid", cid);
		cid = String.valueOf(++lastCollectid);
		mine(u.memberIdx).put(cid, newsid);
		return json("code", "0", "msg", "收藏成功", "collectid", cid);
	}

	/** Only the caller's own collectid. */
	private Object uncollect(Request r) throws JSONException {
		User u = st.user(r);
		if (u == null) return json("code", "-1", "msg", "请先登录");
		if (mine(u.memberIdx).remove(r.get("collectid")) == null) return json("code", "-1", "msg", "收藏不存在");
		return json("code", "0", "msg", "取消收藏");
	}

	/** The caller's collection, newest first. */
	private Object collection(Request r) throws JSONException {
		User u = st.user(r);
		if (u == null) return json("code", "-1", "msg", "请先登录", "data", new JSONArray());
		List<Map.Entry<String, String>> all = new ArrayList<>(mine(u.memberIdx).entrySet());
		java.util.Collections.reverse(all);
		JSONArray out = new JSONArray();
		for (Map.Entry<String, String> e : page(all, r)) {
			News a = news.get(e.getValue());
			out.put(json("collectid", e.getKey(), "newsid", a.id, "title", a.title, "refname", a.refname,
					"looknum", String.valueOf(a.looknum), "imgurl", a.img));
		}
		return json("code", "0", "data", out);
	}
}
