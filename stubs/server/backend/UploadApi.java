// Stand-in for the app's backend (the real servers can't be had), used by the tests and the start command:
// the picture upload of SDKHost that UploadImg.uploadFile sends (avatar, review and refund
// pictures). Files are kept in memory and served back at the url the reply gives.
package backend;

import static backend.BackendServer.json;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;

public class UploadApi implements BackendServer.Api {
	static final String C = "host-c.example/";
	/** Uploaded files by name ("3.png"). */
	private final Map<String, BackendServer.Reply> files = new HashMap<>();

	@Override
	public void register(BackendServer s) {
		s.post(C + "api/v2/upload", this::upload);
		s.get(C + "uploads/{name}", r -> files.get(r.get("name")));
	}

	/** Every file part (or a raw body) is stored; reply {"filelist":[{"url":...}]}, no filelist when nothing came. */
	private Object upload(Request r) throws JSONException {
		JSONArray list = new JSONArray();
		for (String[] part : parts(r)) {
			String ext = part[0].matches(".*\\.\\w+") ? part[0].replaceFirst(".*\\.", ".").toLowerCase() : "";
			String name = (files.size() + 1) + ext, type = URLConnection.guessContentTypeFromName(name);
			files.put(name, new BackendServer.Reply(type == null ? "application/octet-stream" : type,
					part[1].getBytes(StandardCharsets.ISO_8859_1)));
			list.put(json("url", "http://" + C + "uploads/" + name));
		}
		return list.length() == 0 ? json("code", "-1", "msg", "没有文件") : json("code", "0", "filelist", list);
	}

	/** {file name, bytes as ISO-8859-1 text} of each part with a filename; the whole body if it is not multipart. */
	private static List<String[]> parts(Request r) {
		List<String[]> out = new ArrayList<>();
		String type = r.headers.getOrDefault("content-type", ""), body = new String(r.body, StandardCharsets.ISO_8859_1);
		if (!type.contains("boundary=")) {
			if (r.body.length > 0) out.add(new String[] { "", body });
			return out;
		}
		String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1");
		for (String p : body.split(java.util.regex.Pattern.quote(boundary))) {
			int head = p.indexOf("\r\n\r\n");
			if (head < 0 || !p.substring(0, head).contains("filename=")) continue;
			String file = p.substring(0, head).replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
			out.add(new String[] { file, p.substring(head + 4, p.length() - (p.endsWith("\r\n") ? 2 : 0)) });
		}
		return out;
	}
}
