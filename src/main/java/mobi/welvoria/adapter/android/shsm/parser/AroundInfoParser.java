/*
 * Turns an XML reply describing one place and its comments into an AroundInfo. parseAroundInfo
 * checks that the text contains data, datalists and baseinfo tags, then passes it to
 * parseAroundInfoXml, which walks the document with an Android pull parser. Each baseinfo start
 * tag builds a new AroundInfo from its attributes, and a comments tag attaches a fresh
 * CommentsListInfo to it. Each comment tag appends a CommentInfo to that list. A baseinfo becomes
 * the result only when its end tag is read.
 */
package mobi.welvoria.adapter.android.shsm.parser;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.AroundInfo;
import mobi.welvoria.adapter.android.shsm.po.CommentInfo;
import mobi.welvoria.adapter.android.shsm.po.CommentsListInfo;
import mobi.welvoria.apps.android.shsm.car.utils.TextEscaper;

import org.xmlpull.v1.XmlPullParser;

public final class AroundInfoParser {

	public static AroundInfoParser instance;

	private AroundInfoParser() {
	}

	public static AroundInfoParser getInstance() {
		if (instance == null) {
			instance = new AroundInfoParser();
		}
		return instance;
	}

	/**
	 * Returns null when the text lacks any of the three markers or when parsing throws; otherwise
	 * returns what parseAroundInfoXml gives. The markers are matched in lower case, so "<DATA>"
	 * also passes, but datalists must appear exactly as "<datalists>", with the bracket right
	 * after the name.
	 */
	public static AroundInfo parseAroundInfo(
			String xmlData) {
		AroundInfo returnResult = null;

		xmlData = xmlData.trim();
		if (xmlData != null && !xmlData.trim().equalsIgnoreCase("")) {
			if (xmlData.trim().toLowerCase().indexOf("<data>") >= 0
					&& xmlData.trim().toLowerCase().indexOf("<datalists>") >= 0
					&& xmlData.trim().toLowerCase().indexOf("<baseinfo") >= 0) {
				try {
					returnResult = parseAroundInfoXml(xmlData);
				} catch (Exception exc) {
				}
			}
		}

		return returnResult;
	}

	/**
	 * Input goes through TextEscaper.encode before parsing. Tag names are matched ignoring case
	 * while attribute names are matched exactly, and an absent attribute leaves its field at the
	 * default.
	 */
	private static AroundInfo parseAroundInfoXml(
			String xmlData) {
		xmlData = TextEscaper.encode(xmlData);

		XmlPullParser parser = Xml.newPullParser();
		// Starts as an empty AroundInfo, so if no baseinfo end tag is read the caller gets this
		// empty object rather than null.
		AroundInfo result = new AroundInfo();
		AroundInfo baseinfo = null;
		CommentInfo comment = null;
		CommentsListInfo comments = null;
		List<CommentInfo> commentInfoList = null;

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
					if (str.equalsIgnoreCase("baseinfo")) {
						baseinfo = new AroundInfo();
						if (parser.getAttributeValue(null, "id") != null) {
							baseinfo.setId(parser.getAttributeValue(null, "id"));
						}
						if (parser.getAttributeValue(null, "name") != null) {
							baseinfo.setName(parser.getAttributeValue(null, "name"));
						}
						if (parser.getAttributeValue(null, "score") != null) {
							baseinfo.setScore(parser.getAttributeValue(null, "score"));
						}
						if (parser.getAttributeValue(null, "pic") != null) {
							baseinfo.setPic(parser.getAttributeValue(null, "pic"));
						}
						if (parser.getAttributeValue(null, "brand") != null) {
							baseinfo.setBrand(parser.getAttributeValue(null, "brand"));
						}
						if (parser.getAttributeValue(null, "address") != null) {
							baseinfo.setAddress(parser.getAttributeValue(null, "address"));
						}
						if (parser.getAttributeValue(null, "tel") != null) {
							baseinfo.setTel(parser.getAttributeValue(null, "tel"));
						}
						if (parser.getAttributeValue(null, "fontcolor") != null) {
							baseinfo.setFontcolor(parser.getAttributeValue(null, "fontcolor"));
						}
						if (parser.getAttributeValue(null, "order_type") != null) {
							baseinfo.setOrder_type(parser.getAttributeValue(null, "order_type"));
						}
					} else if (str.equalsIgnoreCase("comments")) {
						comments = new CommentsListInfo();
						commentInfoList = new ArrayList<CommentInfo>();
						comments.setCommentInfos(commentInfoList);
						baseinfo.setCommentsListInfo(comments);
						if (parser.getAttributeValue(null, "curpage") != null) {
							comments.setCurpage(parser.getAttributeValue(null, "curpage"));
						}
						if (parser.getAttributeValue(null, "pagenum") != null) {
							comments.setPagenum(parser.getAttributeValue(null, "pagenum"));
						}
						if (parser.getAttributeValue(null, "totalcount") != null) {
							comments.setTotalcount(parser.getAttributeValue(null, "totalcount"));
						}
					}
					else if(str.equalsIgnoreCase("comment")){
						// Each comment joins the list of the latest comments tag, and only its
						// info attribute is passed through TextEscaper.decode.
						comment = new CommentInfo();
						if (parser.getAttributeValue(null, "info") != null) {
							comment.setInfo(TextEscaper.decode(parser.getAttributeValue(null, "info")));
						}
						if (parser.getAttributeValue(null, "time") != null) {
							comment.setTime(parser.getAttributeValue(null, "time"));
						}
						if (parser.getAttributeValue(null, "name") != null) {
							comment.setName(parser.getAttributeValue(null, "name"));
						}
						if (parser.getAttributeValue(null, "score") != null) {
							comment.setScore(parser.getAttributeValue(null, "score"));
						}
						if (parser.getAttributeValue(null, "bgcolor") != null) {
							comment.setBgcolor(parser.getAttributeValue(null, "bgcolor"));

						}
						if (parser.getAttributeValue(null, "fontcolor") != null) {
							comment.setFontcolor(parser.getAttributeValue(null, "fontcolor"));

						}
						if (parser.getAttributeValue(null, "content_id") != null) {
							comment.setContent_id(parser.getAttributeValue(null, "content_id"));

						}
						if (parser.getAttributeValue(null, "username") != null) {
							comment.setUsername(parser.getAttributeValue(null, "username"));

						}
						commentInfoList.add(comment);

					}
					break;
				}
				case XmlPullParser.END_TAG:
					str = parser.getName();
					// If there are several baseinfo elements, the last one closed is the one
					// returned.
					if (str.equalsIgnoreCase("baseinfo")) {
						result = baseinfo;
					}
					break;
				}
				eventCode = parser.next();
			}
		} catch (Exception error) {
			// Errors are only printed; result still holds the last closed baseinfo, or the empty
			// AroundInfo, and is returned.
			error.printStackTrace();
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
