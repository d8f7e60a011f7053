// Stand-in for the app's backend, whose real servers can't be had; used by the tests and the start command.
// The app reaches it through the JVM proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N), so a request
// arrives with an absolute URI (http://host-b.example/ydh_api/...) and a Host header; routes match host + path.
// Every answer is HTTP 200: JSON (errors inside it, as each caller expects) or a Reply (images, html).
// A plain socket loop, not com.sun.net.httpserver: the JDK client sends raw UTF-8 bytes and spaces in the
// request line, which HttpServer rejects with 400 before any handler runs.
package backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
	/** An endpoint group; registers its routes (add new groups to the array in the constructor). */
	public interface Api { void register(BackendServer s); }

	/** Returns a JSONObject, JSONArray, String (JSON text), Reply, or null (= not found). */
	public interface Handler { Object handle(Request r) throws Exception; }

	/** A non-JSON reply. */
	public record Reply(String type, byte[] body) {}

	private record Route(String method, String host, String[] parts, Handler h) {}

	public final Store store;
	/** BuyMDC with type 2 pays a lodging order from the balance; the lodging group sets this handler. */
	public Handler hotelPay;
	private final ServerSocket server;
	private final List<Route> routes = new ArrayList<>();

	public BackendServer(int port, Store store) throws IOException {
		this.store = store;
		HouseApi house = new HouseApi();
		for (Api a : new Api[] { new AccountApi(), new NewsApi(), new TradeApi(), new UploadApi(), new WalletApi(), house,
				new OrderApi(house), new AddressApi(), new TourismApi() }) a.register(this);
		get("*/img/{name}", r -> image(r.get("name")));
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket c = server.accept();
					Thread w = new Thread(() -> serve(c), "backend-conn");
					w.setDaemon(true);
					w.start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "backend");
		t.setDaemon(true);
		t.start();
	}

	/** Starts on the given port (0 = a free one) with a fresh Store from seed.json. */
	public static BackendServer start(int port) throws IOException {
		return new BackendServer(port, Store.load());
	}

	public void stop() throws IOException { server.close(); }

	public int getPort() { return server.getLocalPort(); }

	/** pattern = "host/seg/{var}/{opt?}/{rest*}"; host "*" = any; literal segments ignore case. */
	public void get(String pattern, Handler h) { add("GET", pattern, h); }
	public void post(String pattern, Handler h) { add("POST", pattern, h); }

	private void add(String method, String pattern, Handler h) {
		String[] p = pattern.split("/+");
		routes.add(new Route(method, p[0], Arrays.copyOfRange(p, 1, p.length), h));
	}

	/** The address of a placeholder image the stand-in serves (one solid colour per name). */
	public static String img(String name) {
		return "http://host-c.example/img/" + name + ".png";
	}

	/** A small PNG of one solid colour taken from the name, so different images look different. */
	static Reply image(String name) throws IOException {
		java.awt.image.BufferedImage b = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
		int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
		for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) b.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(b, "png", out);
		return new Reply("image/png", out.toByteArray());
	}

	/** Builds a JSONObject from key, value pairs (null value = JSON null). */
	public static JSONObject json(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
		return o;
	}

	private static Map<String, String> match(String[] parts, List<String> segs) {
		Map<String, String> vars = new HashMap<>();
		for (int i = 0; i < parts.length; i++) {
			String p = parts[i], name = p.replaceAll("^\\{|[?*]?}$", "");
			if (p.endsWith("*}")) {
				vars.put(name, String.join("/", segs.subList(Math.min(i, segs.size()), segs.size())));
				return vars;
			}
			if (i >= segs.size()) {
				if (p.endsWith("?}")) continue;
				return null;
			}
			if (p.startsWith("{")) vars.put(name, segs.get(i));
			else if (!p.equalsIgnoreCase(segs.get(i))) return null;
		}
		return parts.length >= segs.size() ? vars : null;
	}

	private void serve(Socket c) {
		try (c) {
			InputStream in = new BufferedInputStream(c.getInputStream());
			String line = line(in), target = line.replaceFirst("^\\S+ ", "").replaceFirst(" HTTP/[\\d.]+$", "");
			if (line.isEmpty()) return;
			Map<String, String> headers = new HashMap<>();
			for (String h = line(in); !h.isEmpty(); h = line(in))
				headers.put(h.replaceFirst(":.*", "").trim().toLowerCase(), h.replaceFirst("^[^:]*:", "").trim());
			byte[] body;
			if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				for (int n; (n = Integer.parseInt(line(in).replaceFirst(";.*", "").trim(), 16)) > 0; line(in))
					b.write(in.readNBytes(n));
				body = b.toByteArray();
			} else body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0").trim()));
			String host = headers.getOrDefault("host", "");
			if (target.matches("(?i)https?://.*")) { // proxy form: absolute URI
				host = target.replaceFirst("(?i)https?://([^/?]*).*", "$1");
				target = target.replaceFirst("(?i)https?://[^/?]*", "");
			}
			int q = target.indexOf('?');
			Request r = new Request(line.replaceFirst(" .*", ""), host, q < 0 ? target : target.substring(0, q),
					q < 0 ? null : target.substring(q + 1), headers, body);
			Reply rep = reply(r);
			OutputStream o = c.getOutputStream();
			o.write(("HTTP/1.1 200 OK\r\nContent-Type: " + rep.type() + "\r\nContent-Length: " + rep.body().length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			o.write(rep.body());
			o.flush();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	/** One line of the request head, without CR LF, read as UTF-8. */
	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int ch; (ch = in.read()) >= 0 && ch != '\n'; ) if (ch != '\r') b.write(ch);
		return b.toString(StandardCharsets.UTF_8);
	}

	private Reply reply(Request r) {
		Object out = null;
		try {
			synchronized (store) {
				for (Route rt : routes) {
					if (!rt.method.equals(r.method)) continue;
					if (!rt.host.equals("*") && !rt.host.equalsIgnoreCase(r.host)) continue;
					Map<String, String> vars = match(rt.parts, r.segs);
					if (vars == null) continue;
					r.vars.putAll(vars);
					out = rt.h.handle(r);
					break;
				}
			}
			if (out == null) {
				System.out.println("backend: not found " + r.method + " " + r.host + "/" + r.path);
				out = json("code", "-1", "result", "-1", "msg", "not found");
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = "{\"code\":\"-1\",\"result\":\"-1\",\"msg\":\"server error\"}";
		}
		return out instanceof Reply ? (Reply) out
				: new Reply("application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
	}
}
