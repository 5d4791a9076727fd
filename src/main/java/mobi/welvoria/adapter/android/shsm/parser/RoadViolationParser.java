/*
 * Turns an XML response text into a list of violation records, one per wz element. parse returns
 * null unless the trimmed text contains "<data>", "<datalists" and "<wz". parseXml encodes the
 * text, feeds it to a pull parser as UTF-8 and fills a RoadViolationInfo from the attributes of
 * each wz start tag. That record joins the list only when the matching end tag is read. info and
 * detail are decoded, location_x and location_y are parsed as doubles, and allwznum is parsed as
 * an integer.
 */
package mobi.welvoria.adapter.android.shsm.parser;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.RoadViolationInfo;
import mobi.welvoria.apps.android.shsm.car.utils.TextEscaper;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * 对违章信息的解析
 * 
 * @file RoadViolationParser.java
 * 
 */
public final class RoadViolationParser {

	/**
	 * Filled lazily by getInstance; the static parse does not read it.
	 */
	public static RoadViolationParser instance;

	private RoadViolationParser() {

	}

	public static RoadViolationParser getInstance() {
		if (instance == null) {
			instance = new RoadViolationParser();
		}
		return instance;
	}

	public static List<RoadViolationInfo> parse(String src) {
		src = src.trim();
		if (src == null || src.trim().equalsIgnoreCase("")
				|| src.trim().toLowerCase().indexOf("<data>") < 0
				|| src.trim().toLowerCase().indexOf("<datalists") < 0
				|| src.trim().toLowerCase().indexOf("<wz") < 0)
			return null;
		List<RoadViolationInfo> roadviolationinfos = null;
		try {
			roadviolationinfos = parseXml(src);
		} catch (Exception e) {
			roadviolationinfos = null;
		}
		return roadviolationinfos;
	}

	private static List<RoadViolationInfo> parseXml(String src) {
		src = TextEscaper.encode(src);
		XmlPullParser parser = Xml.newPullParser();
		RoadViolationInfo roadviolationinfo = null;
		// Stays null until the first wz start tag, so a document with no wz element returns null
		// rather than an empty list.
		List<RoadViolationInfo> roadviolationinfos = null;
		ByteArrayInputStream inputStream = null;
		try {
			inputStream = new ByteArrayInputStream(src.getBytes("UTF-8"));
			parser.setInput(inputStream, "UTF-8");
			int eventType = parser.getEventType();
			roadviolationinfo = null;
			roadviolationinfos = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					if (nodeName.equalsIgnoreCase("wz")) {
						// The list is created lazily on the first wz start tag, unlike the other
						// parsers, which create it up front.
						if (roadviolationinfos == null)
							roadviolationinfos = new ArrayList<RoadViolationInfo>();
						roadviolationinfo = new RoadViolationInfo();
						if (parser.getAttributeValue(null, "info") != null) {
							roadviolationinfo.setInfo(TextEscaper
									.decode(parser.getAttributeValue(null,
											"info")));
						}
						if (parser.getAttributeValue(null, "detail") != null) {
							roadviolationinfo.setDetail(TextEscaper
									.decode(parser.getAttributeValue(null,
											"detail")));
						}
						if (parser.getAttributeValue(null, "status") != null) {
							roadviolationinfo.setStatus(parser
									.getAttributeValue(null, "status"));
						}
						if (parser.getAttributeValue(null, "bgcolor") != null) {
							roadviolationinfo.setBgcolor(parser
									.getAttributeValue(null, "bgcolor"));
						}
						if (parser.getAttributeValue(null, "detailbgcolor") != null) {
							roadviolationinfo.setDetailbgcolor(parser
									.getAttributeValue(null, "detailbgcolor"));
						}
						if (parser.getAttributeValue(null, "fontcolor") != null) {
							roadviolationinfo.setFontcolor(parser
									.getAttributeValue(null, "fontcolor"));
						}
						// A location that is present but not numeric does not fail the record. For
						// example, location_x="abc" makes Double.valueOf throw, xc stays null and
						// the fixed default below is stored. An absent attribute leaves the field
						// unset.
						if (parser.getAttributeValue(null, "location_x") != null) {
							Double xc = null;
							try {
								xc = Double.valueOf(parser.getAttributeValue(
										null, "location_x"));
							} catch (Exception e) {
								xc = null;
							}
							if (xc != null) {
								roadviolationinfo.setLocation_x(xc);
							} else {
								roadviolationinfo.setLocation_x(Double
										.valueOf(121.944669));
							}
						}
						if (parser.getAttributeValue(null, "location_y") != null) {
							Double yc = null;
							try {
								yc = Double.valueOf(parser.getAttributeValue(
										null, "location_y"));
							} catch (Exception e) {
								yc = null;
							}
							if (yc != null) {
								roadviolationinfo.setLocation_y(yc);
							} else {
								roadviolationinfo.setLocation_y(Double
										.valueOf(31.15106));
							}
						}
						// allwznum has no local guard: a value such as "x" throws
						// NumberFormatException to the outer catch, parsing stops and the current
						// record is never added, because it is only added at its end tag.
						if (parser.getAttributeValue(null, "allwznum") != null) {
							roadviolationinfo.setAllwznum(Integer
									.valueOf(parser.getAttributeValue(null,
											"allwznum")));
						}

					}
					break;
				case XmlPullParser.END_TAG:
					// roadviolationinfo is the record from the latest wz start tag, so each end
					// tag adds the record its start tag filled.
					if (parser.getName().equalsIgnoreCase("wz")) {
						roadviolationinfos.add(roadviolationinfo);
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// The catch only logs, so a parse error returns the records completed before it, or
			// null if none had started.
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
		return roadviolationinfos;
	}
}
