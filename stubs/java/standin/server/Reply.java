/*
 * Stand-in backend (stands in for the app's own server, which can't be had): one reply, UTF-8 text
 * or bytes, with its status and headers.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Reply {

	final int status;
	final String type;
	final byte[] body;
	final Map<String, String> headers = new LinkedHashMap<String, String>();

	Reply(int status, String type, byte[] body) {
		this.status = status;
		this.type = type;
		this.body = body;
	}

	static Reply text(String text) {
		return new Reply(200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	static Reply xml(String xml) {
		return new Reply(200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	static Reply json(String json) {
		return new Reply(200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
	}

	static Reply html(String title, String body) {
		return new Reply(200, "text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
				+ Xml.escape(title) + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	/** Refuses the request: the result code as the plain body of an error reply. */
	static Reply refused(String code) {
		return new Reply(403, "text/plain; charset=UTF-8", code.getBytes(StandardCharsets.UTF_8));
	}

	static Reply notFound() {
		return new Reply(404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
	}

	Reply header(String name, String value) {
		headers.put(name, value);
		return this;
	}

	void send(HttpExchange exchange) throws IOException {
		for (Map.Entry<String, String> header : headers.entrySet()) {
			exchange.getResponseHeaders().set(header.getKey(), header.getValue());
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
		exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
		if (!head && body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}
}
