package mobi.welvoria.apps.android.shsm.car.utils;

/**
 * XML text escaping for the server replies: encode makes a whole reply parseable, decode turns
 * the entities of an attribute value back into characters.
 */
public final class TextEscaper {

	private TextEscaper() {

	}

	/**
	 * Escapes every bare '&' that does not start an entity; the markup is left intact.
	 */
	public static String encode(String src) {
		if (src == null) {
			return null;
		}
		// A '&' followed by a name or number and ';' is kept, so "a & b" becomes "a &amp; b" while
		// "&lt;" stays.
		return src.replaceAll("&(?!([a-zA-Z][a-zA-Z0-9]*|#[0-9]+|#[xX][0-9a-fA-F]+);)", "&amp;");
	}

	/**
	 * Turns the entities amp, lt, gt, quot and #39 back into characters; amp goes last, so that an
	 * escaped entity stays as text.
	 */
	public static String decode(String src) {
		if (src == null) {
			return null;
		}
		// For example, "&amp;lt;" becomes "&lt;", not "<".
		return src.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&amp;", "&");
	}

}
