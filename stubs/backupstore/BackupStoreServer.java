/*
 * Stand-in for the game's backup key store (a remote server that is not part of this project): a small
 * HTTP server on this machine's loopback address that keeps texts in memory. POST /backup stores the
 * request body under a new key and answers the key; GET /backup/<key> answers the text stored under
 * that key, or 404 with "Unknown key" when there is none. BackupUI reaches it at the address in the
 * system property galaxy.backup.store (default localhost:8787).
 * Run: java -cp target/classes backupstore.BackupStoreServer [port]
 */
package backupstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackupStoreServer implements HttpHandler {
	private static final int DEFAULT_PORT = 8787;
	private static final String KEY_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	private final Map<String, String> texts = new ConcurrentHashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	private final HttpServer server;

	private BackupStoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/backup", this);
		server.start();
	}

	/** Starts a store on the loopback port (0 picks a free one). */
	public static BackupStoreServer start(int port) throws IOException {
		return new BackupStoreServer(port);
	}

	/** host:port to put in galaxy.backup.store. */
	public String address() {
		return server.getAddress().getHostString() + ":" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int code = 200;
		String answer;
		if ("POST".equals(exchange.getRequestMethod()) && path.equals("/backup")) {
			String text = read(exchange.getRequestBody()), key;
			do {
				StringBuilder b = new StringBuilder();
				for (int i = 0; i < 8; i++)
					b.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
				key = b.toString();
			} while (texts.putIfAbsent(key, text) != null);
			answer = key;
		} else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/backup/")) {
			String key = path.substring("/backup/".length());
			answer = texts.get(key);
			if (answer == null) {
				code = 404;
				answer = "Unknown key " + key;
			}
		} else {
			code = 400;
			answer = "Bad request";
		}
		byte[] data = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(code, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream res = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			res.write(buffer, 0, n);
		return res.toString("UTF-8");
	}

	public static void main(String[] args) throws IOException {
		BackupStoreServer store = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("Backup store on " + store.address());
	}
}
