/*
 * Stand-in backend (stands in for the app's own server, which can't be had): builds the
 * "<data>...</data>" replies the app's parsers read; attribute values are XML-escaped.
 */
package standin.server;

final class Xml {

	private final StringBuilder out = new StringBuilder("<data>");

	/** Opens an element; attributes come as name, value pairs. */
	Xml open(String name, String... attributes) {
		tag(name, attributes);
		out.append('>');
		return this;
	}

	/** An element without content. */
	Xml empty(String name, String... attributes) {
		tag(name, attributes);
		out.append("/>");
		return this;
	}

	Xml close(String name) {
		out.append("</").append(name).append('>');
		return this;
	}

	String done() {
		return out.append("</data>").toString();
	}

	/** The reply read as a failure by every parser: it holds none of their markers. */
	static String error(String info) {
		return new Xml().empty("error", "info", info).done();
	}

	private void tag(String name, String... attributes) {
		out.append('<').append(name);
		for (int i = 0; i + 1 < attributes.length; i += 2) {
			out.append(' ').append(attributes[i]).append("=\"").append(escape(attributes[i + 1])).append('"');
		}
	}

	static String escape(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}
}
