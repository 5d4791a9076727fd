/*
 * Turns an XML response text into a flat list of cars, one per car element. parse returns null
 * unless the trimmed text contains the data, datalists and car markers. parseXml then encodes the
 * text with TextEscaper, feeds it to a pull parser as UTF-8 and copies each attribute that is
 * present into a new CarInfo. Only info goes back through TextEscaper.decode; the other attributes
 * are stored as read.
 */
package mobi.welvoria.adapter.android.shsm.parser;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.CarInfo;
import mobi.welvoria.apps.android.shsm.car.utils.TextEscaper;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * 对车辆信息的解析
 * 
 * @file CarParser.java
 * 
 */
public final class CarParser {

	/**
	 * Filled lazily by getInstance; the static parse does not read it.
	 */
	public static CarParser instance;

	private CarParser() {

	}

	public static List<CarInfo> parse(String src) {
		src = src.trim();
		if (src == null || src.trim().equalsIgnoreCase("")
				|| src.trim().toLowerCase().indexOf("<data>") < 0
				|| src.trim().toLowerCase().indexOf("<datalists>") < 0
				|| src.trim().toLowerCase().indexOf("<car") < 0)
			return null;
		List<CarInfo> carinfos = null;
		try {
			// parseXml catches exceptions inside its own try, so this catch only covers failures
			// outside it, such as one thrown by TextEscaper.encode.
			carinfos = parseXml(src);
		} catch (Exception e) {
			carinfos = null;
		}
		return carinfos;
	}

	public static CarParser getInstance() {
		if (instance == null) {
			instance = new CarParser();
		}
		return instance;
	}

	/**
	 * XMl解析
	 */
	private static List<CarInfo> parseXml(String src) {
		src = TextEscaper.encode(src);
		XmlPullParser parser = Xml.newPullParser();
		CarInfo carinfo = null;
		List<CarInfo> carinfos = new ArrayList<CarInfo>();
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
					// Car elements are matched by name alone, ignoring case and where they sit in
					// the tree. A missing attribute leaves that field as CarInfo holds it by
					// default.
					if (nodeName.equalsIgnoreCase("car")) {
						carinfo = new CarInfo();
						if (parser.getAttributeValue(null, "info") != null) {
							carinfo.setInfo(TextEscaper.decode(parser
									.getAttributeValue(null, "info")));
						}
						if (parser.getAttributeValue(null, "pic") != null) {
							carinfo.setPic(parser.getAttributeValue(null, "pic"));
						}
						if (parser.getAttributeValue(null, "bgcolor") != null) {
							carinfo.setBgcolor(parser.getAttributeValue(null,
									"bgcolor"));
						}
						if (parser.getAttributeValue(null, "fontcolor") != null) {
							carinfo.setFontcolor(parser.getAttributeValue(null,
									"fontcolor"));
						}
						if (parser.getAttributeValue(null, "cphm") != null) {
							carinfo.setCphm(parser.getAttributeValue(
									null, "cphm"));
						}
						if (parser.getAttributeValue(null, "fdjh") != null) {
							carinfo.setFdjh(parser.getAttributeValue(null,
									"fdjh"));
						}
						// Each car is added when its start tag is read, so only attributes count;
						// child content and end tags are skipped.
						carinfos.add(carinfo);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// The catch only logs, so a parse error returns the cars collected up to that point,
			// not null as CarBrandListParser does.
			e.printStackTrace();
		} finally {
			// The byte stream is closed whether or not parsing finished.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return carinfos;
	}

}
