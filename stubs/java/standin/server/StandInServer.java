/*
 * Stand-in backend (stands in for the app's own server, which can't be had): a small working
 * server on the JDK's com.sun.net.httpserver. It listens on the port of BASEURL in
 * src/main/assets/Config.properties and answers every request the app makes under BASEURL's path,
 * plus the fixed weather and camera addresses, which reach it through the JVM proxy setting
 * (http.proxyHost/http.proxyPort = this server), matched on their path. Every reply is computed
 * from the seed (stubs/seed.json) and from what earlier requests stored. Times come from java.time
 * (the real clock even under Robolectric, which fakes System.currentTimeMillis in the classes it
 * loads).
 */
package standin.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

	/** Answers one request. */
	interface Route {
		Reply handle(Request request) throws IOException;
	}

	static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private static StandInServer running;

	final Seed seed;
	final Store store;
	/** BASEURL, e.g. http://127.0.0.1:18931/shcar */
	final String baseUrl;
	private final String contextPath;
	private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	private final Map<String, Route> prefixRoutes = new LinkedHashMap<String, Route>();
	private final HttpServer http;
	private final ExecutorService pool;

	private StandInServer() throws IOException {
		seed = Seed.load();
		store = new Store(seed, Instant.now().toEpochMilli());
		Properties config = new Properties();
		InputStream in = StandInServer.class.getResourceAsStream("/assets/Config.properties");
		if (in == null) {
			in = Files.newInputStream(Paths.get("src/main/assets/Config.properties"));
		}
		try {
			config.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} finally {
			in.close();
		}
		baseUrl = config.getProperty("BASEURL");
		URL base = new URL(baseUrl);
		contextPath = base.getPath();

		AccountApi account = new AccountApi(this);
		route("user/login", account::login);
		route("user/archives", account::archives);
		route("user/cars", account::cars);
		route("user/order/add", account::subscribe);
		route("user/order/delete", account::unsubscribe);
		route("user/advice", account::advice);
		route("weizhang/electronbillMobile/cxsh/car/cxshbilling", account::violationSummary);
		route("weizhang/interface/chexingshanghai", account::violationRecords);
		ShopApi shops = new ShopApi(this);
		route("shop/list", shops::list);
		route("shop/detail", shops::detail);
		route("shop/comment/add", shops::addComment);
		route("shop/comment/edit", shops::editComment);
		route("shop/comment/delete", shops::deleteComment);
		route("shop/discounts", shops::discounts);
		route("shop/brands", shops::brands);
		route("shop/booking/maintenance", shops::bookMaintenance);
		route("shop/booking/testdrive", shops::bookTestDrive);
		RoadApi roads = new RoadApi(this);
		route("traffic/list", roads::trafficList);
		route("traffic/report", roads::trafficReport);
		route("violation/hotspots", roads::hotspots);
		routes.put("/TIESBWeb/itsdpss/its.img", roads::camera);
		routes.put("/api/weather/info", roads::weather);
		AppApi app = new AppApi(this);
		route("app/checkupdate", app::checkUpdate);
		route("help", app::page);
		route("register", app::page);
		prefixRoutes.put(contextPath + "/apk/", app::apk);
		prefixRoutes.put(contextPath + "/upload/", app::upload);
		prefixRoutes.put(contextPath + "/pic/", app::picture);

		pool = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "stand-in server");
			thread.setDaemon(true);
			return thread;
		});
		http = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		http.setExecutor(pool);
		http.createContext("/", exchange -> {
			try {
				Request request = new Request(exchange);
				Route route = find(request.path);
				Reply reply;
				synchronized (store) {
					reply = route == null ? Reply.notFound() : route.handle(request);
				}
				reply.send(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				new Reply(500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8))
						.send(exchange);
			} finally {
				exchange.close();
			}
		});
		http.start();
	}

	/**
	 * Starts the server once per JVM (class loader) and returns it; later calls return the running
	 * one.
	 */
	public static synchronized StandInServer start() {
		if (running == null) {
			try {
				running = new StandInServer();
			} catch (IOException e) {
				throw new IllegalStateException("stand-in server did not start", e);
			}
		}
		return running;
	}

	/** Stops the server; the next start() reads the seed again and forgets what was stored. */
	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running.pool.shutdownNow();
			running = null;
		}
	}

	/** What the requests stored so far. */
	public Store store() {
		return store;
	}

	private void route(String path, Route route) {
		routes.put(contextPath + "/" + path, route);
	}

	private Route find(String path) {
		Route route = routes.get(path);
		if (route == null) {
			for (Map.Entry<String, Route> prefix : prefixRoutes.entrySet()) {
				if (path.startsWith(prefix.getKey())) {
					return prefix.getValue();
				}
			}
		}
		return route;
	}

	/** The user whose session the request's username and key name, or null. */
	Seed.User sessionUser(Request request) {
		String username = store.sessions.get(request.param("key"));
		return username != null && username.equals(request.param("username")) ? seed.user(username) : null;
	}

	static ZonedDateTime now() {
		return ZonedDateTime.now(ZONE);
	}

	static String minute(long millis) {
		return MINUTE.format(Instant.ofEpochMilli(millis).atZone(ZONE));
	}

	/** Parses a number, or null when absent or not a number. */
	static Double number(String text) {
		try {
			return Double.valueOf(text.trim());
		} catch (Exception e) {
			return null;
		}
	}

	/** Great-circle distance in metres between two positions given in degrees. */
	static double distance(double lon1, double lat1, double lon2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}
}
