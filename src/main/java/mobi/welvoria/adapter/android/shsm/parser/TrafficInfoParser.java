/*
 * Turns the text of a traffic reply into a list of TrafficInfo. A quick text test first rejects
 * replies without the expected markers. A pull parser then walks every event and builds one object
 * from the attributes of each traffic start tag. The text is run through TextEscaper.encode before
 * parsing, and source and info are decoded back afterwards. Both methods are static, so the
 * singleton from getInstance is not needed to parse.
 */
package mobi.welvoria.adapter.android.shsm.parser;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.TrafficInfo;
import mobi.welvoria.apps.android.shsm.car.utils.TextEscaper;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * 路况信息解析器
 * 
 * @file TrafficInfoParser.java
 * 
 */
public final class TrafficInfoParser {

	/**
	 * Created on the first getInstance call and kept for later calls.
	 */
	public static TrafficInfoParser instance;

	private TrafficInfoParser() {

	}

	public static TrafficInfoParser getInstance() {
		if (instance == null) {
			instance = new TrafficInfoParser();
		}
		return instance;
	}

	/**
	 * Returns the reports in the order sent (newest first). Null when the text is empty, lacks the
	 * data or datalists markers, or cannot be parsed; a datalists without traffic elements gives an
	 * empty list.
	 */
	public static List<TrafficInfo> parseTraffic(String src) {
		// The markers are checked in lower case on the trimmed text, so "<DATA>" passes. However
		// "<data version=...>" fails, because "<data>" needs the bracket right after the name.
		if (src == null || src.trim().equalsIgnoreCase("")
				|| src.trim().toLowerCase().indexOf("<data>") < 0
				|| src.trim().toLowerCase().indexOf("<datalists") < 0)
			return null;
		List<TrafficInfo> trafficinfos = null;
		try {
			trafficinfos = parseXml(src.trim());
		} catch (Exception e) {
			trafficinfos = null;
		}
		return trafficinfos;
	}

	/**
	 * XMl解析
	 */
	private static List<TrafficInfo> parseXml(String src) throws Exception {
		src = TextEscaper.encode(src);
		XmlPullParser parser = Xml.newPullParser();
		List<TrafficInfo> trafficinfos = new ArrayList<TrafficInfo>();
		ByteArrayInputStream inputStream = null;
		try {
			inputStream = new ByteArrayInputStream(src.getBytes("UTF-8"));
			parser.setInput(inputStream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// The name is matched in any case and at any depth, not only for children of
				// datalists.
				if (eventType == XmlPullParser.START_TAG
						&& parser.getName().equalsIgnoreCase("traffic")) {
					TrafficInfo trafficinfo = new TrafficInfo();
					// A missing attribute is stored as whatever getAttributeValue returns for it.
					trafficinfo.setTime(parser.getAttributeValue(null, "time"));
					// Only source and info are decoded; time and the two colours are kept as the
					// parser returns them.
					trafficinfo.setSource(TextEscaper.decode(parser.getAttributeValue(null, "source")));
					trafficinfo.setInfo(TextEscaper.decode(parser.getAttributeValue(null, "info")));
					trafficinfo.setFontcolor(parser.getAttributeValue(null, "fontcolor"));
					trafficinfo.setBgcolor(parser.getAttributeValue(null, "bgcolor"));
					trafficinfos.add(trafficinfo);
				}
				eventType = parser.next();
			}
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return trafficinfos;
	}

}
