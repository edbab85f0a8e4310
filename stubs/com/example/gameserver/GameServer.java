package com.example.gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's server (controlled/rest/DataServer), which is not rebuilt: a small HTTP
 * server on 127.0.0.1. GET /tr2data.php answers the ad configuration from this server's own
 * settings as JSON; PUT /anondata.php and PUT /error.php record each call's query and answer 200.
 * The game is pointed at it with the system property "lanes.server" (see {@link #url()}).
 */
public class GameServer {
	/** One recorded PUT: the path and its query parameters. */
	public static class Call {
		public final String path;
		public final Map<String, String> query;

		Call(String path, Map<String, String> query) {
			this.path = path;
			this.query = query;
		}

		@Override public String toString() {
			return path + " " + query;
		}
	}

	private final HttpServer server;
	private final String adUnit1, fallbackAdUnit1;
	private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

	public GameServer(String adUnit1, String fallbackAdUnit1) throws IOException {
		this.adUnit1 = adUnit1;
		this.fallbackAdUnit1 = fallbackAdUnit1;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/tr2data.php", exchange -> {
			if (!exchange.getRequestMethod().equals("GET")) {
				answer(exchange, 405, "");
				return;
			}
			answer(exchange, 200, "{\"adUnit1\":\"" + this.adUnit1 + "\",\"fallbackAdUnit1\":\""
					+ this.fallbackAdUnit1 + "\"}");
		});
		server.createContext("/anondata.php", this::record);
		server.createContext("/error.php", this::record);
	}

	private void record(HttpExchange exchange) throws IOException {
		if (!exchange.getRequestMethod().equals("PUT")) {
			answer(exchange, 405, "");
			return;
		}
		exchange.getRequestBody().readAllBytes();
		calls.add(new Call(exchange.getRequestURI().getPath(), parse(exchange.getRequestURI().getRawQuery())));
		answer(exchange, 200, "");
	}

	private static Map<String, String> parse(String rawQuery) throws UnsupportedEncodingException {
		Map<String, String> query = new LinkedHashMap<String, String>();
		if (rawQuery == null) return query;
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return query;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
		exchange.close();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The address to give the game as the system property "lanes.server". */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The PUT calls recorded so far, oldest first. */
	public List<Call> calls() {
		synchronized (calls) {
			return new ArrayList<Call>(calls);
		}
	}
}
