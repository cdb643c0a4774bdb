// Stand-in for the app's api, search and picture servers, which can't be reached here:
// serves stubs/data.json on loopback, to requests sent through the JVM's http proxy setting.
// Every answer is computed from the data file and the request; favo counts and feedback are
// kept in memory for the life of the server.
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

	private static final Pattern PICTURE = Pattern.compile("/pics/(\\d{1,9})\\.png");
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer server;
	private final ExecutorService pool = Executors.newFixedThreadPool(4);
	private final List<JsonObject> categories = new ArrayList<>();
	private final List<JsonObject> pictures = new ArrayList<>();
	private final Map<Integer, JsonObject> categoryById = new HashMap<>();
	private final Map<Integer, JsonObject> pictureById = new HashMap<>();
	private final Map<Integer, Integer> totals = new HashMap<>();
	private final Map<Integer, Integer> favos = new HashMap<>();
	private final List<Map<String, String>> feedback = new ArrayList<>();

	private ApiServer(JsonObject data) throws IOException {
		data.getAsJsonArray("categories").forEach(e -> categories.add(e.getAsJsonObject()));
		data.getAsJsonArray("pictures").forEach(e -> pictures.add(e.getAsJsonObject()));
		for (JsonObject c : categories) {
			categoryById.put(id(c), c);
			favos.put(id(c), c.get("favo").getAsInt());
		}
		for (JsonObject p : pictures) {
			pictureById.put(id(p), p);
			totals.merge(p.get("chnid").getAsInt(), 1, Integer::sum);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(pool);
	}

	public static ApiServer start() throws IOException {
		System.setProperty("java.awt.headless", "true");
		try (Reader in = Files.newBufferedReader(Path.of("stubs/data.json"), StandardCharsets.UTF_8)) {
			ApiServer stub = new ApiServer(JsonParser.parseReader(in).getAsJsonObject());
			stub.server.start();
			return stub;
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public synchronized List<Map<String, String>> feedback() {
		return List.copyOf(feedback);
	}

	public synchronized int favo(int categoryId) {
		Integer favo = favos.get(categoryId);
		if (favo == null)
			throw new IllegalArgumentException("no category " + categoryId);
		return favo;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			byte[] body = new byte[0];
			String type = "application/json; charset=utf-8";
			int status = 200;
			try {
				Object answer = answer(exchange);
				if (answer instanceof BufferedImage image) {
					ByteArrayOutputStream png = new ByteArrayOutputStream();
					ImageIO.write(image, "png", png);
					body = png.toByteArray();
					type = "image/png";
				} else if (answer instanceof Integer code) {
					status = code;
				} else {
					JsonObject reply = new JsonObject();
					reply.add("d", GSON.toJsonTree(answer));
					body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
				}
			} catch (RuntimeException e) {
				status = 404; // unparsable or missing parameters
			}
			if (status == 200)
				exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/** A JSON tree or map for "d", an image, or an error status. */
	private Object answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String target = String.valueOf(uri.getHost()).toLowerCase() + uri.getPath();
		boolean get = exchange.getRequestMethod().equals("GET");
		Map<String, String> q = query(uri.getRawQuery());
		Matcher picture = PICTURE.matcher(uri.getPath());
		if (get && target.startsWith("img.example/") && picture.matches())
			return image(Integer.parseInt(picture.group(1)));
		if (target.equals("api.example/user/feedback") && exchange.getRequestMethod().equals("POST"))
			return addFeedback(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		if (!get)
			return 404;
		switch (target) {
		case "api.example/channels/getlist":
			JsonArray list = new JsonArray();
			categories.stream().sorted(Comparator.comparingInt(c -> c.get("prio").getAsInt()))
					.forEach(c -> list.add(category(c)));
			return Map.of("list", list);
		case "api.example/pics/getchosen":
			return Map.of("list", page(p -> p.get("chosen").getAsInt() == 1, q));
		case "api.example/pics/getlist":
			int chnid = Integer.parseInt(q.get("chnid"));
			return Map.of("list", page(p -> p.get("chnid").getAsInt() == chnid, q));
		case "search-api.example/search/pics":
			String w = q.get("w");
			if (w.isEmpty())
				return 404;
			return Map.of("pics", page(p -> (p.get("title").getAsString() + "\n" + p.get("tags").getAsString()).contains(w), q));
		case "api.example/channels/favo":
			return addFavos(q.get("id").split(","), q.get("add").split(","));
		default:
			return 404;
		}
	}

	private JsonArray page(Predicate<JsonObject> filter, Map<String, String> q) {
		int p = Integer.parseInt(q.get("p")), n = Integer.parseInt(q.get("n"));
		if (p < 1 || n < 1)
			throw new IllegalArgumentException("bad page");
		JsonArray list = new JsonArray();
		pictures.stream().filter(filter).skip((long) (p - 1) * n).limit(n).forEach(pic -> list.add(picture(pic)));
		return list;
	}

	private synchronized JsonObject category(JsonObject c) {
		JsonObject out = new JsonObject();
		for (String key : List.of("id", "name", "prio", "type", "ctime"))
			out.add(key, c.get(key));
		out.addProperty("coverurl", url(c.get("cover").getAsInt()));
		out.addProperty("tot", totals.getOrDefault(id(c), 0));
		out.addProperty("favo", favos.get(id(c)));
		return out;
	}

	private JsonObject picture(JsonObject p) {
		JsonObject out = new JsonObject();
		JsonObject chn = categoryById.get(p.get("chnid").getAsInt());
		for (String key : List.of("id", "title", "width", "heigth", "like", "shared", "tags", "chnid", "size", "chosen"))
			out.add(key, p.get(key));
		out.addProperty("url", url(id(p)));
		out.addProperty("surl", url(id(p)));
		out.add("reallike", p.get("like"));
		out.add("realshared", p.get("shared"));
		out.add("ctime", p.get("ctime"));
		out.addProperty("chn_name", chn.get("name").getAsString());
		out.addProperty("chn_tot", totals.get(id(chn)));
		out.addProperty("chn_surl", url(chn.get("cover").getAsInt()));
		return out;
	}

	private synchronized Object addFavos(String[] ids, String[] adds) {
		if (ids.length != adds.length)
			return 404;
		int[] id = new int[ids.length], add = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			id[i] = Integer.parseInt(ids[i].trim());
			add[i] = Integer.parseInt(adds[i].trim());
			if (!favos.containsKey(id[i]))
				return 404;
		}
		for (int i = 0; i < id.length; i++)
			favos.merge(id[i], add[i], Integer::sum);
		return Map.of();
	}

	private synchronized Object addFeedback(Map<String, String> form) {
		String content = form.get("content"), email = form.get("email");
		if (content == null || content.isBlank())
			return 400;
		Map<String, String> kept = new LinkedHashMap<>();
		kept.put("content", content);
		if (email != null && !email.isBlank())
			kept.put("email", email);
		feedback.add(kept);
		System.out.println("feedback: " + kept);
		return Map.of();
	}

	private Object image(int id) {
		JsonObject p = pictureById.get(id);
		if (p == null)
			return 404;
		BufferedImage image = new BufferedImage(p.get("width").getAsInt(), p.get("heigth").getAsInt(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(Integer.parseInt(p.get("color").getAsString(), 16)));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		return image;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null && !raw.isEmpty())
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		return q;
	}

	private static String url(int pictureId) {
		return "http://img.example/pics/" + pictureId + ".png";
	}

	private static int id(JsonObject o) {
		return o.get("id").getAsInt();
	}
}
