/*
 * Turns an XML shop list reply into an AroundShopListInfo. parseAroundShopList checks for data,
 * datalists and shopinfo markers and passes the text to parseAroundShopListXml. That method reads
 * the datalists attributes into the result and appends one ShopInfo per shopinfo tag to a list the
 * result holds.
 */
package mobi.welvoria.adapter.android.shsm.parser;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.AroundShopListInfo;
import mobi.welvoria.adapter.android.shsm.po.ShopInfo;
import mobi.welvoria.apps.android.shsm.car.utils.TextEscaper;

import org.xmlpull.v1.XmlPullParser;

public final class AroundShopListParser {

	public static AroundShopListParser instance;

	private AroundShopListParser() {
	}

	public static AroundShopListParser getInstance() {
		if (instance == null) {
			instance = new AroundShopListParser();
		}
		return instance;
	}

	/**
	 * Returns null when the text is missing any of the three lower-cased markers or when parsing
	 * throws. Here "<datalists" is matched without a closing bracket, so the tag may carry
	 * attributes.
	 */
	public static AroundShopListInfo parseAroundShopList(
			String xmlData) {
		AroundShopListInfo returnResult = null;
		xmlData = xmlData.trim();
		if (xmlData != null && !xmlData.trim().equalsIgnoreCase("")) {
			if (xmlData.trim().toLowerCase().indexOf("<data>") >= 0
					&& xmlData.trim().toLowerCase().indexOf("<datalists") >= 0
					&& xmlData.trim().toLowerCase().indexOf("<shopinfo") >= 0) {
				try {
					returnResult = parseAroundShopListXml(xmlData);
				} catch (Exception exc) {
				}
			}
		}
		return returnResult;
	}

	private static AroundShopListInfo parseAroundShopListXml(
			String xmlData) {
		xmlData = TextEscaper.encode(xmlData);

		XmlPullParser parser = Xml.newPullParser();
		// Stays null unless a datalists tag is read, so a document that has shops but no datalists
		// returns null.
		AroundShopListInfo result = null;
		// Created once before the walk and shared by every AroundShopListInfo built below, so
		// shopinfo entries are collected wherever they appear, even before datalists.
		List<ShopInfo> shopListInfo = new ArrayList<ShopInfo>();
		ShopInfo shopinfo = null;

		ByteArrayInputStream inputStream = null;
		try {
			inputStream = new ByteArrayInputStream(xmlData.getBytes("UTF-8"));
			parser.setInput(inputStream, "UTF-8");
			int eventCode = parser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				String str = "";
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG: {
					str = parser.getName();
					// Inside <data>, for <datalists location_x="1" location_y="2"><shopinfo
					// id="7"/></datalists> the result gets location_x "1" and location_y "2", and
					// its list holds one ShopInfo with id "7".
					if (str.equalsIgnoreCase("datalists")) {
						result = new AroundShopListInfo();
						result.setShopListInfo(shopListInfo);
						if (parser.getAttributeValue(null, "location_x") != null) {
							result.setLocation_x(parser.getAttributeValue(null, "location_x"));
						}
						if (parser.getAttributeValue(null, "location_y") != null) {
							result.setLocation_y(parser.getAttributeValue(null, "location_y"));
						}
						if (parser.getAttributeValue(null, "distance") != null) {
							result.setDistance(parser.getAttributeValue(null, "distance"));
						}
					} else if (str.equalsIgnoreCase("shopinfo")) {
						// Attributes are read by exact name, including the camel-case isPay, and
						// absent ones leave the field unset.
						shopinfo = new ShopInfo();
						if (parser.getAttributeValue(null, "info") != null) {
							shopinfo.setInfo(parser.getAttributeValue(null, "info"));
						}
						if (parser.getAttributeValue(null, "id") != null) {
							shopinfo.setId(parser.getAttributeValue(null, "id"));
						}
						if (parser.getAttributeValue(null, "type") != null) {
							shopinfo.setType(parser.getAttributeValue(null, "type"));
						}
						if (parser.getAttributeValue(null, "location_x") != null) {
							shopinfo.setLocation_x(parser.getAttributeValue(null, "location_x"));

						}
						if (parser.getAttributeValue(null, "location_y") != null) {
							shopinfo.setLocation_y(parser.getAttributeValue(null, "location_y"));

						}
						if (parser.getAttributeValue(null, "pic") != null) {
							shopinfo.setPic(parser.getAttributeValue(null, "pic"));
						}
						if (parser.getAttributeValue(null, "bgcolor") != null) {
							shopinfo.setBgcolor(parser.getAttributeValue(null, "bgcolor"));
						}
						if (parser.getAttributeValue(null, "fontcolor") != null) {
							shopinfo.setFontcolor(parser.getAttributeValue(null, "fontcolor"));
						}
						if (parser.getAttributeValue(null, "order_type") != null) {
							shopinfo.setOrder_type(parser.getAttributeValue(null, "order_type"));
						}
						if (parser.getAttributeValue(null, "isPay") != null) {
							shopinfo.setIsPay(parser.getAttributeValue(null, "isPay"));
						}
						shopListInfo.add(shopinfo);
					}
					break;
				}
				// End tags carry nothing this parser reads.
				case XmlPullParser.END_TAG:
					break;
				}
				eventCode = parser.next();
			}
		} catch (Exception error) {
			error.printStackTrace();
			// A reply that breaks off is no shop list: null, as for a reply without one.
			result = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException error) {
					error.printStackTrace();
				}
			}
		}
		return result;
	}
}
