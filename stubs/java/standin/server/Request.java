/*
 * Stand-in backend (stands in for the app's own server, which can't be had): one request, with its
 * parameters from the query and from a UTF-8 form or multipart body, and its uploaded files.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Request {

	/** An uploaded file part. */
	static final class Part {
		final String fileName;
		final byte[] data;

		Part(String fileName, byte[] data) {
			this.fileName = fileName;
			this.data = data;
		}
	}

	final String method;
	/** path without the query, e.g. "/shcar/user/login" or "/api/weather/info" */
	final String path;
	final Map<String, String> params = new LinkedHashMap<String, String>();
	final Map<String, Part> files = new LinkedHashMap<String, Part>();
	final HttpExchange exchange;

	Request(HttpExchange exchange) throws IOException {
		this.exchange = exchange;
		method = exchange.getRequestMethod();
		path = exchange.getRequestURI().getPath();
		parseForm(exchange.getRequestURI().getRawQuery());
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (boundary.find()) {
				parseMultipart(body, boundary.group(1));
			}
		} else if (body.length > 0) {
			parseForm(new String(body, StandardCharsets.UTF_8));
		}
	}

	/** The parameter, or "" when absent. */
	String param(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	private void parseForm(String form) throws UnsupportedEncodingException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			if (!name.isEmpty()) {
				params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
	}

	private void parseMultipart(byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		Pattern name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
		Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			start += 2;
			int next = indexOf(body, delimiter, start);
			int headersEnd = indexOf(body, blank, start);
			if (next < 0 || headersEnd < 0 || headersEnd > next) {
				break;
			}
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headersEnd + blank.length, next - 2);
			Matcher partName = name.matcher(headers);
			Matcher partFile = fileName.matcher(headers);
			if (partName.find()) {
				if (partFile.find()) {
					files.put(partName.group(1), new Part(partFile.group(1), content));
				} else {
					params.put(partName.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			at = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
