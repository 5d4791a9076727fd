/*
 * Turns an XML response text into a list of driver licence records, one per dabh element. parse
 * returns null unless the trimmed text contains the data, datalists and dabh markers. parseXml
 * encodes the text with TextEscaper, feeds it to a pull parser as UTF-8 bytes and copies each
 * attribute that is present into a new DriverLicenseInfo. Of those attributes, only info is
 * decoded.
 */
package mobi.welvoria.adapter.android.shsm.parser;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.DriverLicenseInfo;
import mobi.welvoria.apps.android.shsm.car.utils.TextEscaper;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * 对驾照信息的解析
 * 
 * @file DriverLicenseParser.java
 * 
 */
public final class DriverLicenseParser {

	/**
	 * Filled lazily by getInstance; the static parse does not read it.
	 */
	public static DriverLicenseParser instance;

	private DriverLicenseParser() {

	}

	public static List<DriverLicenseInfo> parse(String src) {
		src = src.trim();
		if (src == null || src.trim().equalsIgnoreCase("")
				|| src.trim().toLowerCase().indexOf("<data>") < 0
				|| src.trim().toLowerCase().indexOf("<datalists>") < 0
				|| src.trim().toLowerCase().indexOf("<dabh") < 0)
			return null;
		List<DriverLicenseInfo> driverlicenseinfos = null;
		try {
			// parseXml catches exceptions inside its own try, so this catch only covers failures
			// outside it, such as one thrown by TextEscaper.encode.
			driverlicenseinfos = parseXml(src);
		} catch (Exception e) {
			driverlicenseinfos = null;
		}
		return driverlicenseinfos;
	}

	public static DriverLicenseParser getInstance() {
		if (instance == null) {
			instance = new DriverLicenseParser();
		}
		return instance;
	}

	/**
	 * XMl解析
	 */
	private static List<DriverLicenseInfo> parseXml(String src) {
		src = TextEscaper.encode(src);
		XmlPullParser parser = Xml.newPullParser();
		DriverLicenseInfo driverlicenseinfo = null;
		List<DriverLicenseInfo> driverlicenseinfos = new ArrayList<DriverLicenseInfo>();
		ByteArrayInputStream inputStream = null;
		try {
			inputStream = new ByteArrayInputStream(src.getBytes("UTF-8"));
			parser.setInput(inputStream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					// The match ignores case and nesting, so a dabh element anywhere in the
					// document gives a record.
					if (nodeName.equalsIgnoreCase("dabh")) {
						driverlicenseinfo = new DriverLicenseInfo();
						if (parser.getAttributeValue(null, "info") != null) {
							driverlicenseinfo.setInfo(TextEscaper
									.decode(parser.getAttributeValue(null,
											"info")));
						}
						if (parser.getAttributeValue(null, "pic") != null) {
							driverlicenseinfo.setPic(parser.getAttributeValue(
									null, "pic"));
						}
						if (parser.getAttributeValue(null, "bgcolor") != null) {
							driverlicenseinfo.setBgcolor(parser
									.getAttributeValue(null, "bgcolor"));
						}
						if (parser.getAttributeValue(null, "fontcolor") != null) {
							driverlicenseinfo.setFontcolor(parser
									.getAttributeValue(null, "fontcolor"));
						}
						// The dano attribute is stored through setCardabh; the attribute and
						// setter names differ, so both must change together.
						if (parser.getAttributeValue(null, "dano") != null) {
							driverlicenseinfo.setCardabh(parser
									.getAttributeValue(null, "dano"));
						}
						// The record is added at its start tag, so only its attributes are read.
						driverlicenseinfos.add(driverlicenseinfo);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// The catch only logs, so a parse error returns the records collected before it.
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return driverlicenseinfos;
	}
}
