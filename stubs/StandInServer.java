package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Map;

/**
 * Stand-in for the two outside servers the app reads: the weather API (app=weather.today, the last
 * weaid naming the city) and the news and forecast-news feeds (the strings news_json and
 * klyc_json), whose items it reads from stubs/news_items.json and stubs/klyc_items.json.
 * It answers as an HTTP proxy would, so the app reaches it with its URLs unchanged once
 * http.proxyHost / http.proxyPort point at it.
 * Run: java stubs/StandInServer.java [port]   (from the project folder; port 8088 by default)
 */
public class StandInServer {
	/** weaid: weather, temperature (high/low), img1. */
	private static final Map<String, String[]> WEATHER = Map.of(
			"235", new String[] { "晴", "5℃/-8℃", "0" },
			"230", new String[] { "多云", "3℃/-10℃", "1" });

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getQuery();
			String body = null;
			if (path.endsWith("/news.json")) {
				body = "{\"result\":" + Files.readString(Paths.get("stubs", "news_items.json")) + "}";
			} else if (path.endsWith("/klyc.json")) {
				body = "{\"result\":" + Files.readString(Paths.get("stubs", "klyc_items.json")) + "}";
			} else if (query != null && query.contains("app=weather.today")) {
				body = weather(query);
			}
			byte[] bytes = (body == null ? "not found" : body).getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		return server;
	}

	private static String weather(String query) {
		String weaid = null;
		for (String pair : query.split("&")) {
			if (pair.startsWith("weaid=")) {
				weaid = pair.substring(6);
			}
		}
		String[] row = WEATHER.get(weaid);
		if (row == null) {
			return "{\"success\":\"0\",\"msg\":\"unknown weaid\"}";
		}
		LocalDate today = LocalDate.now();
		String week = "星期" + "一二三四五六日".charAt(today.getDayOfWeek().getValue() - 1);
		return "{\"success\":\"1\",\"result\":{\"weaid\":\"" + weaid + "\",\"days\":\"" + today + "\",\"week\":\"" + week
				+ "\",\"temperature\":\"" + row[1] + "\",\"weather\":\"" + row[0] + "\",\"img1\":\"" + row[2] + "\"}}";
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
		start(port);
		System.out.println("stand-in listening on 127.0.0.1:" + port);
	}
}
