// Stand-in for the servers the app talks to (navsite login/sync/bookmarks, the 2345 notebook,
// Google sign-in and bookmarks), on this machine's loopback, ports 80 and 443. The test JVM maps
// the app's host names to 127.0.0.1 (stubs/hosts) and trusts stubs/stub-keystore.p12.
// Sign-in is a plain check against stubs/accounts.txt; the data lives in stubs/*.txt and, for
// synced bookmarks and notes, in memory while the server runs.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
	static final File DIR = new File(System.getProperty("stubs.dir", "stubs"));
	private static boolean started;

	/** navsite accounts: name -> {password, uid}; google accounts: name -> password. */
	final Map<String, String[]> navsite = new HashMap<String, String[]>();
	final Map<String, String> google = new HashMap<String, String>();
	/** issued key -> uid; google session -> account. */
	final Map<String, String> keys = new HashMap<String, String>();
	final Map<String, String> sessions = new HashMap<String, String>();
	/**
	 * uid -> synced bookmarks {id, title, url, status, time in seconds, key of the client that
	 * changed it last}; uid -> notes.
	 */
	final Map<String, List<String[]>> synced = new HashMap<String, List<String[]>>();
	final Map<String, List<String>> notes = new HashMap<String, List<String>>();

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stub server on 127.0.0.1:80 and :443");
	}

	/** Starts the server once per JVM; a port already taken means it is running already. */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		started = true;
		StubServer stub = new StubServer();
		for (String line : lines("accounts.txt")) {
			String[] f = line.split(" ");
			if (f[0].equals("navsite")) {
				stub.navsite.put(f[1], new String[] { f[2], f[3] });
			} else {
				stub.google.put(f[1], f[2]);
			}
		}
		HttpServer http;
		HttpsServer https;
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		} catch (BindException e) {
			return;
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(new File(DIR, "stub-keystore.p12"));
		store.load(in, "changeit".toCharArray());
		in.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", stub.new Handler());
			server.start();
		}
	}

	static List<String> lines(String name) throws IOException {
		List<String> result = new ArrayList<String>();
		for (String line : Files.readAllLines(new File(DIR, name).toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				result.add(line.trim());
			}
		}
		return result;
	}

	static Map<String, String> form(String body, String charset) throws IOException {
		Map<String, String> result = new HashMap<String, String>();
		for (String pair : body.split("[&;]")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				result.put(URLDecoder.decode(pair.substring(0, eq), charset).trim(),
						URLDecoder.decode(pair.substring(eq + 1), charset));
			}
		}
		return result;
	}

	static String xml(List<String[]> bookmarks) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<bookmarks>\n");
		int id = 1;
		for (String[] b : bookmarks) {
			sb.append("<bookmark><title>").append(escape(b[0])).append("</title><url>")
					.append(escape(b[1])).append("</url><timestamp>").append(System.currentTimeMillis())
					.append("</timestamp><id>").append(id++).append("</id><label>").append(escape(b[2]))
					.append("</label><pic>").append(b.length > 3 ? escape(b[3]) : "").append("</pic></bookmark>\n");
		}
		return sb.append("</bookmarks>\n").toString();
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	class Handler implements HttpHandler {
		public void handle(HttpExchange exchange) throws IOException {
			String path = exchange.getRequestURI().getPath();
			byte[] raw = readAll(exchange.getRequestBody());
			Map<String, String> cookies = form(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")), "UTF-8");
			int status = 200;
			String answer;
			synchronized (StubServer.this) {
				if (path.equals("/client_api/login.php")) {
					Map<String, String> f = form(new String(raw, "GBK"), "GBK");
					String[] account = navsite.get(f.get("username"));
					if (account != null && account[0].equals(f.get("userpwd"))) {
						String key = UUID.randomUUID().toString().replace("-", "");
						keys.put(key, account[1]);
						exchange.getResponseHeaders().add("Set-Cookie", "uid=" + account[1] + "; Path=/");
						exchange.getResponseHeaders().add("Set-Cookie", "key=" + key + "; Path=/");
						answer = "success~" + account[1] + "~" + key;
					} else {
						answer = "failed";
					}
				} else if (path.equals("/client_api/sync.php")) {
					Map<String, String> f = form(new String(raw, "GBK"), "GBK");
					if (validKey(f.get("uid"), f.get("key"))) {
						answer = sync(f);
					} else {
						// a refused key is answered like a refused login
						answer = "failed";
					}
				} else if (path.equals("/client_api/bookmark.php")) {
					List<String[]> bookmarks = new ArrayList<String[]>();
					for (String line : lines("index-bookmarks.txt")) {
						bookmarks.add(line.split("\\|"));
					}
					if (validKey(cookies.get("uid"), cookies.get("key"))) {
						for (String[] b : synced(cookies.get("uid"))) {
							if (b[3].equals("1")) {
								bookmarks.add(new String[] { b[1], b[2], "mine" });
							}
						}
					}
					answer = xml(bookmarks);
				} else if (path.equals("/client_api/notebook_add.php")) {
					Map<String, String> f = form(new String(raw, "GBK"), "GBK");
					if (validKey(f.get("uid"), f.get("key"))) {
						if (!notes.containsKey(f.get("uid"))) {
							notes.put(f.get("uid"), new ArrayList<String>());
						}
						notes.get(f.get("uid")).add(f.get("content"));
						answer = "笔记已保存";
					} else {
						answer = "key错误，笔记未保存";
					}
				} else if (path.equals("/accounts/ServiceLoginAuth")) {
					Map<String, String> f = form(new String(raw, "GB2312"), "GB2312");
					String password = google.get(f.get("Email"));
					if (password != null && password.equals(f.get("Passwd"))) {
						String session = UUID.randomUUID().toString();
						sessions.put(session, f.get("Email"));
						exchange.getResponseHeaders().add("Set-Cookie", "SID=" + session + "; Path=/");
						answer = "signed in";
					} else {
						status = 403;
						answer = "wrong name or password";
					}
				} else if (path.equals("/bookmarks/")) {
					String account = sessions.get(cookies.get("SID"));
					if (account == null) {
						status = 401;
						answer = "sign in first";
					} else {
						List<String[]> bookmarks = new ArrayList<String[]>();
						for (String line : lines("google-bookmarks.txt")) {
							String[] b = line.split("\\|");
							if (b[0].equals(account)) {
								bookmarks.add(new String[] { b[1], b[2], b[3] });
							}
						}
						answer = xml(bookmarks);
					}
				} else {
					status = 404;
					answer = "not found";
				}
			}
			byte[] out = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, out.length);
			OutputStream body = exchange.getResponseBody();
			body.write(out);
			body.close();
		}
	}

	boolean validKey(String uid, String key) {
		return uid != null && uid.equals(keys.get(key));
	}

	List<String[]> synced(String uid) {
		if (!synced.containsKey(uid)) {
			synced.put(uid, new ArrayList<String[]>());
		}
		return synced.get(uid);
	}

	/**
	 * Answers the changes made after the client's last sync (in its last second, only those of
	 * other clients), then applies its adds and deletes.
	 */
	String sync(Map<String, String> f) {
		List<String[]> bookmarks = synced(f.get("uid"));
		long last = Long.parseLong(f.get("last"));
		StringBuilder answer = new StringBuilder();
		for (String[] b : bookmarks) {
			long changed = Long.parseLong(b[4]);
			if (changed > last || changed == last && !b[5].equals(f.get("key"))) {
				answer.append(answer.length() > 0 ? "@@" : "").append(b[0]).append('~').append(b[1])
						.append('~').append(b[2]).append('~').append(b[3]);
			}
		}
		String now = "" + System.currentTimeMillis() / 1000;
		String[] ids = f.get("addId").split("@@");
		String[] titles = f.get("addTitle").split("@@");
		String[] urls = f.get("addUrl").split("@@");
		for (int i = 0; i < ids.length; i++) {
			if (ids[i].length() > 0) {
				bookmarks.add(new String[] { ids[i], titles[i], urls[i], "1", now, f.get("key") });
			}
		}
		for (String id : f.get("delId").split("@@")) {
			for (String[] b : bookmarks) {
				if (b[0].equals(id)) {
					b[3] = "2";
					b[4] = now;
					b[5] = f.get("key");
				}
			}
		}
		return answer.toString();
	}

	static byte[] readAll(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) != -1;) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toByteArray();
	}
}
