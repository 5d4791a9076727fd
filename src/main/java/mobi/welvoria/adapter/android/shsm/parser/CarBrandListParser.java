/*
 * Turns an XML response text into a list of brand groups, each holding the brands listed under it.
 * parse checks the trimmed text for the data, datalists and group markers and returns null without
 * parsing if any is missing. Otherwise parseXml encodes the text with TextEscaper, feeds it to a
 * pull parser as UTF-8 bytes and builds the groups. Each group element opens a new group and brand
 * list, and each later brand element is appended to the group opened most recently.
 */
package mobi.welvoria.adapter.android.shsm.parser;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.BrandInfo;
import mobi.welvoria.adapter.android.shsm.po.CarBrandListInfo;
import mobi.welvoria.apps.android.shsm.car.utils.TextEscaper;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * 对车辆品牌信息的解析
 * 
 * @file CarBrandListParser.java
 * 
 */
public final class CarBrandListParser {

	/**
	 * Filled lazily by getInstance; parse and parseXml are static and do not read it.
	 */
	public static CarBrandListParser instance;

	private CarBrandListParser() {

	}

	public static List<CarBrandListInfo> parse(String src) {
		src = src.trim();
		// The checks ignore case because the text is lower-cased before each indexOf; "<group" has
		// no closing bracket, so a group tag with attributes still matches.
		if (src == null || src.trim().equalsIgnoreCase("")
				|| src.trim().toLowerCase().indexOf("<data>") < 0
				|| src.trim().toLowerCase().indexOf("<datalists>") < 0
				|| src.trim().toLowerCase().indexOf("<group") < 0)
			return null;
		List<CarBrandListInfo> carbrandlistinfos = null;
		try {
			// parseXml catches exceptions inside its own try, so this catch only covers failures
			// outside it, such as one thrown by TextEscaper.encode.
			carbrandlistinfos = parseXml(src);
		} catch (Exception e) {
			carbrandlistinfos = null;
		}
		return carbrandlistinfos;
	}

	public static CarBrandListParser getInstance() {
		if (instance == null) {
			instance = new CarBrandListParser();
		}
		return instance;
	}

	/**
	 * XMl解析
	 */
	private static List<CarBrandListInfo> parseXml(String src) {
		src = TextEscaper.encode(src);
		XmlPullParser parser = Xml.newPullParser();
		CarBrandListInfo carbrandlistinfo = null;
		List<CarBrandListInfo> carbrandslistinfo = new ArrayList<CarBrandListInfo>();
		List<BrandInfo> brandinfos = null;
		ByteArrayInputStream inputStream = null;
		try {
			inputStream = new ByteArrayInputStream(
					src.getBytes("UTF-8"));
			parser.setInput(inputStream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					if (nodeName.equalsIgnoreCase("group")) {
						carbrandlistinfo = new CarBrandListInfo();
						brandinfos = new ArrayList<BrandInfo>();
						carbrandlistinfo.setBrandList(brandinfos);
						if (parser.getAttributeValue(null, "name") != null) {
							carbrandlistinfo.setName(parser.getAttributeValue(
									null, "name"));
						}
						// The group joins the result as soon as its start tag is read, so brands
						// added later through brandinfos still appear in it.
						carbrandslistinfo.add(carbrandlistinfo);
					} else if (nodeName.equalsIgnoreCase("brand")) {
						BrandInfo brandInfo = new BrandInfo();
						if (parser.getAttributeValue(null, "info") != null) {
							brandInfo.setInfo(parser.getAttributeValue(null,
									"info"));
						}
						if (parser.getAttributeValue(null, "group") != null) {
							brandInfo.setGroup(parser.getAttributeValue(null,
									"group"));
						}
						// brandinfos is the list of the group opened last, so each brand goes to
						// the nearest group before it; info and group are stored as read, with no
						// decoding.
						brandinfos.add(brandInfo);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// A parse error gives null, as parse does for text without the markers, never a partial
			// list.
			e.printStackTrace();
			carbrandslistinfo = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return carbrandslistinfo;
	}

}
