// Stand-in for the OpenWeatherMap and Wunderground services used by WeatherInfo, for tests and the example start.
package weatherstub;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherServer {
	static final Pattern FORECAST = Pattern.compile("/data/2\\.2/forecast/city/(\\d+)");
	/**
	 * The key segment after /api/ is matched but never checked, so this stub answers for any key,
	 * whereas Weather Underground refuses requests without a valid key.
	 */
	static final Pattern WU = Pattern.compile("/api/[^/]+/geolookup/conditions/forecast10day/astronomy/q/([^/,]+),([^/]+)\\.json");
	static final long NEW_MOON = Instant.parse("2000-01-06T18:14:00Z").toEpochMilli();
	static final double SYNODIC = 29.53059;

	/** f: id, name, iso, country, lat, lon, sunrise, sunset; each day: owm code, icon, text, low, high, humidity, wind km/h. */
	record City(String[] f, List<String[]> days) {}

	public static HttpServer start(int port) throws IOException {
		List<City> cities = new ArrayList<>();
		for (String line : Files.readAllLines(Path.of(System.getProperty("weather.data", "stubs/weather/cities.csv")))) {
			if (line.isBlank() || line.startsWith("#")) continue;
			String[] f = line.trim().split(",");
			if (f.length == 8) cities.add(new City(f, new ArrayList<>()));
			else cities.get(cities.size() - 1).days.add(f);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ex -> {
			String body;
			int code = 200;
			try {
				body = answer(cities, ex.getRequestURI().getRawPath(), ex.getRequestURI().getRawQuery());
				if (body == null) code = 404;
			} catch (NumberFormatException e) {
				body = null;
				code = 400;
			}
			ex.getRequestBody().readAllBytes();
			if (body == null) {
				ex.sendResponseHeaders(code, -1);
			} else {
				byte[] b = body.getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				ex.sendResponseHeaders(code, b.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(b);
				}
			}
			ex.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
		Thread.currentThread().join();
	}

	static String answer(List<City> cities, String path, String query) {
		Map<String, String> q = new HashMap<>();
		if (query != null) for (String p : query.split("&")) {
			int i = p.indexOf('=');
			if (i > 0) q.put(p.substring(0, i), p.substring(i + 1));
		}
		LocalDate today = LocalDate.now();
		if (path.equals("/data/2.0/find/city")) {
			City c = nearest(cities, q.getOrDefault("lat", ""), q.getOrDefault("lon", ""));
			return "{\"list\":[{\"id\":" + c.f[0] + ",\"name\":" + s(c.f[1]) + "}]}";
		}
		Matcher m = FORECAST.matcher(path);
		if (m.matches()) {
			for (City c : cities) if (c.f[0].equals(m.group(1))) {
				StringJoiner list = new StringJoiner(",");
				for (int i = 0; i < Math.min(7, c.days.size()); i++) {
					String[] d = c.days.get(i);
					list.add("{\"dt\":" + noon(today, i) + ",\"temp\":" + d[4] + ",\"morn\":" + d[3] + ",\"humidity\":" + d[5]
							+ ",\"speed\":" + String.format(Locale.ROOT, "%.1f", Double.parseDouble(d[6]) / 3.6)
							+ ",\"weather\":[{\"id\":" + d[0] + ",\"description\":" + s(d[2]) + "}]}");
				}
				return "{\"city\":{\"name\":" + s(c.f[1]) + ",\"country\":" + s(c.f[2]) + "},\"list\":[" + list + "]}";
			}
			return null;
		}
		m = WU.matcher(path);
		if (!m.matches()) return null;
		City c = nearest(cities, m.group(1), m.group(2));
		// Current conditions are copied from the first forecast day of the data file, and sunrise
		// and sunset are the same fixed times every day, unlike the live service, which reports
		// observed conditions and times that change with the date.
		String[] t = c.days.get(0), rise = c.f[6].split(":"), set = c.f[7].split(":");
		double age = ((System.currentTimeMillis() - NEW_MOON) / 86400000.0) % SYNODIC;
		long lit = Math.round((1 - Math.cos(2 * Math.PI * age / SYNODIC)) / 2 * 100);
		StringJoiner days = new StringJoiner(",");
		for (int i = 0; i < c.days.size(); i++) {
			String[] d = c.days.get(i);
			LocalDate date = today.plusDays(i);
			days.add("{\"date\":{\"epoch\":\"" + noon(today, i) + "\",\"day\":" + date.getDayOfMonth() + ",\"month\":" + date.getMonthValue()
					+ ",\"year\":" + date.getYear() + "},\"high\":" + temp(d[4]) + ",\"low\":" + temp(d[3]) + ",\"icon\":" + s(d[1])
					+ ",\"icon_url\":" + s("http://icons.wxug.com/i/c/k/" + d[1] + ".gif") + ",\"avehumidity\":" + d[5]
					+ ",\"avewind\":{\"kph\":" + d[6] + "}}");
		}
		return "{\"location\":{\"city\":" + s(c.f[1]) + ",\"country_name\":" + s(c.f[3]) + ",\"country_iso3166\":" + s(c.f[2])
				+ "},\"current_observation\":{\"temp_c\":" + t[4] + ",\"temp_f\":" + f(t[4]) + ",\"wind_kph\":" + t[6]
				+ ",\"relative_humidity\":\"" + t[5] + "%\",\"icon\":" + s(t[1]) + ",\"weather\":" + s(t[2])
				+ "},\"moon_phase\":{\"percentIlluminated\":\"" + lit + "\",\"ageOfMoon\":\"" + (int) age
				+ "\",\"sunrise\":" + hm(rise) + ",\"sunset\":" + hm(set)
				+ "},\"forecast\":{\"simpleforecast\":{\"forecastday\":[" + days + "]}}}";
	}

	static City nearest(List<City> cities, String lat, String lon) {
		double la = Double.parseDouble(lat), lo = Double.parseDouble(lon), best = Double.MAX_VALUE;
		City res = null;
		for (City c : cities) {
			double a = Double.parseDouble(c.f[4]) - la, b = Double.parseDouble(c.f[5]) - lo;
			if (a * a + b * b < best) {
				best = a * a + b * b;
				res = c;
			}
		}
		return res;
	}

	static long noon(LocalDate today, int i) {
		return today.plusDays(i).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
	}

	static long f(String c) {
		return Math.round(Double.parseDouble(c) * 9 / 5 + 32);
	}

	static String temp(String c) {
		return "{\"celsius\":\"" + c + "\",\"fahrenheit\":\"" + f(c) + "\"}";
	}

	static String hm(String[] t) {
		return "{\"hour\":\"" + Integer.parseInt(t[0]) + "\",\"minute\":\"" + Integer.parseInt(t[1]) + "\"}";
	}

	/** Quoted JSON string; control characters, quotes and backslashes become \\u escapes. */
	static String s(String v) {
		StringBuilder b = new StringBuilder("\"");
		for (char ch : v.toCharArray()) {
			if (ch < 32 || ch == '"' || ch == '\\') b.append(String.format("\\u%04x", (int) ch));
			else b.append(ch);
		}
		return b.append('"').toString();
	}
}
