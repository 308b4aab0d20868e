/* Stand-in for the app's shopping-guide server: serves products, ads and images from server/data.json on 127.0.0.1. */
package com.rp.retao.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Local HTTP server answering the app's requests from the current {@link #data()}. */
public class AppServer {
	private static HttpServer server;
	private static int port = -1;
	private static String base;
	private static JSONObject data;

	/** Starts the server if needed; returns its base address "http://127.0.0.1:PORT/". */
	public static synchronized String start() {
		if (server != null) {
			return base;
		}
		try {
			if (port < 0) {
				String prop = System.getProperty("retao.server");
				port = prop == null ? 0 : URI.create(prop).getPort();
			}
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			} catch (BindException e) {
				// another Robolectric sandbox (graphics mode) of this JVM serves that port with its own data
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			}
			server.createContext("/", new HttpHandler() {
				public void handle(HttpExchange ex) throws IOException {
					answer(ex);
				}
			});
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "AppServer");
				t.setDaemon(true);
				return t;
			}));
			// the dispatcher thread takes its daemon state from the thread that starts it
			Thread starter = new Thread(new Runnable() {
				public void run() {
					server.start();
				}
			});
			starter.setDaemon(true);
			starter.start();
			starter.join();
		} catch (IOException | InterruptedException e) {
			throw new RuntimeException(e);
		}
		port = server.getAddress().getPort();
		base = "http://127.0.0.1:" + port + "/";
		System.setProperty("retao.server", base);
		return base;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The server's data, loaded once from /server/data.json; changes show in later answers. */
	public static synchronized JSONObject data() {
		if (data == null) {
			try {
				data = new JSONObject(new String(read("/server/data.json"), "UTF-8"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return data;
	}

	private static byte[] read(String resource) throws IOException {
		InputStream in = AppServer.class.getResourceAsStream(resource);
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				}
			}
		}
		byte[] body = null;
		String type = "application/json; charset=utf-8";
		try {
			JSONObject json = null;
			JSONObject d = data();
			if (path.equals("/today") || path.equals("/lowprice")) {
				List<JSONObject> items = new ArrayList<JSONObject>();
				JSONArray ps = d.getJSONArray("products");
				for (int i = 0; i < ps.length(); i++) {
					JSONObject p = ps.getJSONObject(i);
					if (path.equals("/lowprice") || p.optString("cat").equals(q.get("cat"))) {
						items.add(p);
					}
				}
				if (path.equals("/lowprice")) {
					Collections.sort(items, new Comparator<JSONObject>() {
						public int compare(JSONObject a, JSONObject b) {
							return Double.compare(a.optDouble("now_price"), b.optDouble("now_price"));
						}
					});
				}
				JSONArray out = new JSONArray();
				for (JSONObject p : items) {
					out.put(item(p));
				}
				json = new JSONObject().put("items", out);
			} else if (path.equals("/ad")) {
				JSONArray out = new JSONArray();
				JSONArray ads = d.getJSONArray("ads");
				for (int i = 0; i < ads.length(); i++) {
					if (ads.getJSONObject(i).optString("cid").equals(q.get("cid"))) {
						out.put(ad(ads.getJSONObject(i)));
					}
				}
				json = new JSONObject().put("ads", out);
			} else if (path.equals("/adblink")) {
				JSONObject splash = d.getJSONObject("splash").optJSONObject(String.valueOf(q.get("app_id")));
				json = splash == null ? new JSONObject() : new JSONObject().put("ad", ad(splash));
			} else if (path.equals("/productcat")) {
				json = new JSONObject();
				JSONArray ps = d.getJSONArray("products");
				for (int i = 0; i < ps.length(); i++) {
					JSONObject p = ps.getJSONObject(i);
					JSONArray levels = p.optJSONArray("levels");
					if (p.optString("num_iid").equals(q.get("num_iid")) && levels != null) {
						for (int j = 0; j < levels.length(); j++) {
							json.put("cat" + (j + 1), levels.getString(j));
						}
					}
				}
			} else if (path.startsWith("/images/") || path.startsWith("/files/")) {
				body = read("/server" + path);
				type = path.startsWith("/files/") ? "application/vnd.android.package-archive" : URLConnection.guessContentTypeFromName(path);
			}
			if (json != null) {
				body = json.toString().getBytes("UTF-8");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	/** A product as answered: absolute picture, prices with two decimals, computed discount. */
	private static JSONObject item(JSONObject p) throws JSONException {
		double now = p.getDouble("now_price");
		double origin = p.getDouble("origin_price");
		return new JSONObject().put("num_iid", p.getString("num_iid")).put("title", p.getString("title"))
				.put("pic_url", base + p.getString("pic_url"))
				.put("now_price", String.format(Locale.US, "%.2f", now))
				.put("origin_price", String.format(Locale.US, "%.2f", origin))
				.put("discount", String.format(Locale.US, "%.1f", now / origin * 10) + "折")
				.put("cid", p.optString("cat")).put("volume", p.optString("volume"));
	}

	private static JSONObject ad(JSONObject a) throws JSONException {
		return new JSONObject().put("name", a.getString("name")).put("link", a.getString("link"))
				.put("image", base + a.getString("image")).put("packagename", a.optString("packagename"));
	}
}
