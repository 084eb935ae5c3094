/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on loopback
 * over stubs/backend.json. GET /NAME?id=ID[&page=N] answers the list data[NAME][ID] ("[]" for an
 * unknown id; ten a page where a page is given), GET /img/X.png the placeholder picture
 * stubs/img/X.png. "{base}" in the data stands for this server's address.
 */
package tsou.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class BackendStub {

	public final JsonObject data;
	public final String url;
	private final HttpServer server;

	public BackendStub() throws IOException {
		data = JsonParser.parseString(Files.readString(Paths.get("stubs/backend.json"))).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		url = "http://localhost:" + server.getAddress().getPort() + "/";
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] body;
		if (path.startsWith("img/")) {
			body = Files.readAllBytes(Paths.get("stubs", path));
		} else {
			body = list(path, query(exchange.getRequestURI().getQuery())).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String list(String name, Map<String, String> query) {
		JsonObject lists = data.getAsJsonObject(name);
		JsonArray list = lists == null ? null : lists.getAsJsonArray(query.get("id"));
		if (list == null) {
			return "[]";
		}
		if (query.containsKey("page")) {
			int from = (Integer.parseInt(query.get("page")) - 1) * 10;
			JsonArray page = new JsonArray();
			for (int i = from; i < Math.min(from + 10, list.size()); i++) {
				page.add(list.get(i));
			}
			list = page;
		}
		return list.toString().replace("{base}", url);
	}

	private static Map<String, String> query(String query) {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		return map;
	}
}
