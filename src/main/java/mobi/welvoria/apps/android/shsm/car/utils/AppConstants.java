package mobi.welvoria.apps.android.shsm.car.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP client of the api classes: sends the parameters form-encoded as UTF-8, in map order, and
 * returns the reply body. Failures are thrown; the callers catch them and report through
 * ErrorReporter.
 */
public final class AppConstants {

	/** Connect and read timeout in milliseconds. */
	public static int CONNECT_TIMEOUT = 15000;

	/** Method used by requestWithMode callers: "POST" sends a form body, "GET" a query string. */
	public static String requestMode = "POST";

	/** Result code of the last refused request (the body of its error reply); callers clear it before each request. */
	public static String lastMessage = "";

	private static AppConstants instance;

	private AppConstants() {

	}

	public static AppConstants getInstance() {
		if (instance == null) {
			instance = new AppConstants();
		}
		return instance;
	}

	/**
	 * Posts the parameters as a form; a null map sends an empty form.
	 */
	public static String request(String url, Map<String, String> params)
			throws IOException {
		return requestWithMode(url, params, "POST");
	}

	public static String postRequest(String url, Map<String, String> params)
			throws IOException {
		return requestWithMode(url, params, "POST");
	}

	/**
	 * Sends the parameters with the given method and returns the body read as UTF-8. Null values
	 * are sent as empty strings. A reply status of 400 or above keeps its body in lastMessage and
	 * throws an IOException.
	 */
	public static String requestWithMode(String url, Map<String, String> params,
			String mode) throws IOException {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			// For {a=1, b=x y} the form is "a=1&b=x+y", because URLEncoder turns spaces into '+'.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
		}
		// Any mode other than GET, in any case, is sent as POST.
		boolean get = "GET".equalsIgnoreCase(mode);
		if (get && form.length() > 0) {
			// A url that already has a query gets the form after '&'; any other url gets it after
			// '?'.
			url = url + (url.indexOf('?') < 0 ? "?" : "&") + form;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// One value serves both timeouts: 15000 ms unless CONNECT_TIMEOUT is changed.
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(CONNECT_TIMEOUT);
			if (!get) {
				byte[] body = form.toString().getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				// The length is counted in encoded bytes, not characters. A body that does not
				// match it makes the write fail.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			// For an error status getInputStream throws, so the error body is saved first. That
			// throw is what reaches the caller.
			if (conn.getResponseCode() >= 400 && conn.getErrorStream() != null) {
				lastMessage = read(conn.getErrorStream()).trim();
			}
			return read(conn.getInputStream());
		} finally {
			// Disconnect runs on both success and failure.
			conn.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			reply.write(buffer, 0, n);
		}
		in.close();
		// Bytes are collected first and decoded once, so a UTF-8 character split across two
		// buffers stays whole.
		return reply.toString("UTF-8");
	}

}
