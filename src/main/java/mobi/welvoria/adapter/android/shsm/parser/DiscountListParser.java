/*
 * Turns an XML response text into one DiscountListInfo that holds paging values and a list of
 * discounts. parse returns null unless the trimmed text contains "<data>" and "<datalists"; that
 * second marker has no closing bracket, so a datalists tag with attributes passes. parseXml
 * encodes the text, feeds it to a pull parser as UTF-8 and reads id, curpage, pagenum and
 * totalcount from the datalists element. It then appends one DiscountInfo per discount element to
 * the list that element created. parseXml creates the result before parsing starts, so it does not
 * return null itself.
 */
package mobi.welvoria.adapter.android.shsm.parser;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.DiscountInfo;
import mobi.welvoria.adapter.android.shsm.po.DiscountListInfo;
import mobi.welvoria.apps.android.shsm.car.utils.TextEscaper;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * 优惠信息列表解析器
 * 
 * @file DiscountListParser.java
 * 
 */
public final class DiscountListParser {

	/**
	 * Filled lazily by getInstance; the static parse does not read it.
	 */
	public static DiscountListParser instance;

	private DiscountListParser() {

	}

	public static DiscountListParser getInstance() {
		if (instance == null) {
			instance = new DiscountListParser();
		}
		return instance;
	}

	public static DiscountListInfo parse(String src) {
		src = src.trim();
		if (src == null || src.trim().equalsIgnoreCase("")
				|| src.trim().toLowerCase().indexOf("<data>") < 0
				|| src.trim().toLowerCase().indexOf("<datalists") < 0)
			return null;
		DiscountListInfo discountlistinfo = null;
		try {
			// parseXml catches exceptions inside its own try, so this catch only covers failures
			// outside it, such as one thrown by TextEscaper.encode.
			discountlistinfo = parseXml(src);
		} catch (Exception e) {
			discountlistinfo = null;
		}
		return discountlistinfo;
	}

	private static DiscountListInfo parseXml(String src) {
		// The document is encoded before parsing; the detail attribute is decoded.
		src = TextEscaper.encode(src);
		XmlPullParser parser = Xml.newPullParser();
		DiscountInfo discountinfo = null;
		DiscountListInfo discountlistinfo = new DiscountListInfo();
		List<DiscountInfo> discountinfos = null;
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
					// Each datalists start tag makes a fresh list, so discounts after a second
					// datalists element are collected in a new list that is then attached in place
					// of the first.
					if (nodeName.equalsIgnoreCase("datalists")) {
						discountinfos = new ArrayList<DiscountInfo>();
						if (parser.getAttributeValue(null, "id") != null) {
							discountlistinfo.setId(parser.getAttributeValue(
									null, "id"));
						}
						if (parser.getAttributeValue(null, "curpage") != null) {
							discountlistinfo.setCurpage(parser
									.getAttributeValue(null, "curpage"));
						}
						if (parser.getAttributeValue(null, "pagenum") != null) {
							discountlistinfo.setPagenum(parser
									.getAttributeValue(null, "pagenum"));
						}
						if (parser.getAttributeValue(null, "totalcount") != null) {
							discountlistinfo.setTotalcount(parser
									.getAttributeValue(null, "totalcount"));
						}
						// the new list is attached as soon as the element opens
						discountlistinfo.setDiscountinfo(discountinfos);
					} else if (nodeName.equalsIgnoreCase("discount")) {
						// A discount takes only its attributes; a missing attribute leaves that
						// field as DiscountInfo holds it by default.
						discountinfo = new DiscountInfo();
						if (parser.getAttributeValue(null, "car_type") != null) {
							discountinfo.setCar_type(parser.getAttributeValue(
									null, "car_type"));
						}
						if (parser.getAttributeValue(null, "info") != null) {
							discountinfo.setInfo(parser.getAttributeValue(null,
									"info"));
						}

						if (parser.getAttributeValue(null, "time") != null) {
							discountinfo.setTime(parser.getAttributeValue(null,
									"time"));
						}
						if (parser.getAttributeValue(null, "detail") != null) {
							discountinfo.setDetail(TextEscaper.decode(parser
									.getAttributeValue(null, "detail")));
						}
						if (parser.getAttributeValue(null, "bgcolor") != null) {
							discountinfo.setBgcolor(parser.getAttributeValue(
									null, "bgcolor"));
						}
						if (parser.getAttributeValue(null, "fontcolor") != null) {
							discountinfo.setFontcolor(parser
									.getAttributeValue(null, "fontcolor"));
						}
						if (parser.getAttributeValue(null, "infofontcolor") != null) {
							discountinfo.setInfofontcolor(parser
									.getAttributeValue(null, "infofontcolor"));
						}
						// The discount is appended when its start tag is read, into the list
						// created by the enclosing datalists element.
						discountinfos.add(discountinfo);
					}
					break;
				case XmlPullParser.END_TAG:
					nodeName = parser.getName();
					if (nodeName.equalsIgnoreCase("datalists")) {
						// discountinfos is the same list attached when the element opened, so
						// discounts added since then are already visible; this call attaches that
						// same reference again.
						discountlistinfo.setDiscountinfo(discountinfos);
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// The catch only logs and keeps the result object, so a parse error yields the paging
			// values and discounts read before it.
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
		return discountlistinfo;
	}
}
