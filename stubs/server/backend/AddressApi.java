// Stand-in for the app's backend (the real servers can't be had), used by the tests and the start command:
// the user's addresses (with a default flag) and deleting a check-in guest (the other guest endpoints
// are HouseApi's). Both belong to the user (Store.User.addresses, Store.User.contacts); addresses are seeded from
// the "address" section of seed.json (by memberIdx).
package backend;

import static backend.BackendServer.json;

import backend.Store.User;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressApi implements BackendServer.Api {
	static final String C = "host-c.example/api/v2/";
	static final String[] FIELDS = { "name", "phone", "code", "detail_address", "address" };
	private Store st;

	@Override
	public void register(BackendServer s) {
		st = s.store;
		try {
			JSONObject seed = st.seed.getJSONObject("address");
			for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
				String m = it.next();
				JSONArray a = seed.getJSONArray(m);
				for (int i = 0; i < a.length(); i++) st.users.get(m).addresses.add(a.getJSONObject(i));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		s.get(C + "contactdel", r -> remove(st.user(r) == null ? null : st.user(r).contacts, "id", r.get("contactid")));
		s.get(C + "addresslist", r -> json("code", "0", "data", new JSONArray(st.user(r) == null ? List.of() : st.user(r).addresses)));
		s.post(C + "addressadd", this::add);
		s.post(C + "addressup", this::update);
		s.get(C + "addressdel", r -> remove(st.user(r) == null ? null : st.user(r).addresses, "id", r.get("addressid")));
	}

	/** Removes the caller's entry (a guest or an address) with that id. */
	private static Object remove(List<JSONObject> list, String key, String id) throws JSONException {
		for (int i = 0; list != null && i < list.size(); i++)
			if (list.get(i).getString(key).equals(id)) {
				list.remove(i);
				return json("code", "0", "msg", "删除成功");
			}
		return json("code", "-1", "msg", "不存在");
	}

	/** Every field is needed; is_select=1 makes it the only default. */
	private Object add(Request r) throws JSONException {
		User u = st.user(r);
		if (u == null) return json("code", "-1", "msg", "用户不存在");
		JSONObject a = new JSONObject();
		for (String k : FIELDS) {
			if (r.get(k).trim().isEmpty()) return json("code", "-1", "msg", "请填写完整");
			a.put(k, r.get(k).trim());
		}
		int id = 1;
		for (User x : st.users.values()) for (JSONObject b : x.addresses) id = Math.max(id, b.getInt("id") + 1);
		u.addresses.add(a.put("id", String.valueOf(id)).put("is_select", "0"));
		if (r.get("is_select").equals("1")) select(u, a);
		return json("code", "0", "msg", "新增成功");
	}

	/** Changes the fields given (blank ones are kept); is_select=1 makes it the only default, 0 clears its flag. */
	private Object update(Request r) throws JSONException {
		User u = st.user(r);
		for (JSONObject a : u == null ? List.<JSONObject>of() : u.addresses) {
			if (!a.getString("id").equals(r.get("addressid"))) continue;
			for (String k : FIELDS) if (!r.get(k).trim().isEmpty()) a.put(k, r.get(k).trim());
			if (r.get("is_select").equals("1")) select(u, a);
			else if (r.get("is_select").equals("0")) a.put("is_select", "0");
			return json("code", "0", "msg", "修改成功");
		}
		return json("code", "-1", "msg", "地址不存在");
	}

	private static void select(User u, JSONObject a) throws JSONException {
		for (JSONObject x : u.addresses) x.put("is_select", x == a ? "1" : "0");
	}
}
