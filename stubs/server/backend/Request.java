// Stand-in for the app's backend (the real servers can't be had), used by the tests and the start command:
// one parsed request. Path segments and parameters are decoded leniently (%xx and +, invalid escapes kept,
// raw UTF-8 allowed); the body may be a form string (unencoded &, = tolerated) or a JSON object.
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public final class Request {
	public final String method, host, path;
	public final List<String> segs = new ArrayList<>();
	/** Query then body parameters (body wins). */
	public final Map<String, String> params = new LinkedHashMap<>();
	/** Header names lower-cased. */
	public final Map<String, String> headers;
	/** Values of the route's {placeholders}. */
	public final Map<String, String> vars = new HashMap<>();
	public final byte[] body;

	Request(String method, String host, String rawPath, String rawQuery, Map<String, String> headers, byte[] body) {
		this.method = method.toUpperCase();
		this.host = host.replaceFirst(":\\d*$", "").toLowerCase();
		this.headers = headers;
		this.body = body;
		for (String s : rawPath.split("/+")) if (!s.isEmpty()) segs.add(decode(s, false));
		path = String.join("/", segs);
		form(rawQuery);
		String b = new String(body, StandardCharsets.UTF_8).trim();
		try {
			JSONObject j = new JSONObject(b);
			for (Iterator<String> it = j.keys(); it.hasNext(); ) {
				String k = it.next();
				params.put(k, j.get(k).toString());
			}
		} catch (JSONException e) {
			form(b);
		}
	}

	/** Path placeholder, else parameter, else "". */
	public String get(String name) {
		String v = vars.containsKey(name) ? vars.get(name) : params.get(name);
		return v == null ? "" : v;
	}

	private void form(String s) {
		if (s == null) return;
		String last = null;
		for (String p : s.split("&")) {
			int i = p.indexOf('=');
			if (p.isEmpty()) continue;
			if (i < 0 && last != null) params.put(last, params.get(last) + "&" + decode(p, true)); // a raw '&' inside a value
			else params.put(last = decode(i < 0 ? p : p.substring(0, i), true), i < 0 ? "" : decode(p.substring(i + 1), true));
		}
	}

	static String decode(String s, boolean plus) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (int i = 0; i < b.length; i++) {
			int hi = i + 2 < b.length ? Character.digit(b[i + 1], 16) : -1, lo = hi < 0 ? -1 : Character.digit(b[i + 2], 16);
			if (b[i] == '%' && lo >= 0) {
				o.write(hi * 16 + lo);
				i += 2;
			} else o.write(plus && b[i] == '+' ? ' ' : b[i]);
		}
		return o.toString(StandardCharsets.UTF_8);
	}
}
