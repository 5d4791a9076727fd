/*
 * Reads the user data out of a login reply. A text check first asks for data and userinfo markers.
 * The text is then encoded with TextEscaper and walked with a pull parser until the first userinfo
 * start tag. All of that tag's attributes are decoded into one UserInfo. Both parse methods are
 * static, so getInstance is not needed to use them.
 */
package mobi.welvoria.adapter.android.shsm.parser;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.apps.android.shsm.car.utils.TextEscaper;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * 登录返回的用户信息解析器
 * 
 * @file UserInfoParser.java
 * 
 */
public final class UserInfoParser {

	/**
	 * Created on the first getInstance call and kept for later calls.
	 */
	public static UserInfoParser instance;

	private UserInfoParser() {

	}

	public static UserInfoParser getInstance() {
		if (instance == null) {
			instance = new UserInfoParser();
		}
		return instance;
	}

	/**
	 * Returns the user of a login reply, or null when the text is empty, lacks the data or
	 * userinfo markers (a refused login sends an error element instead), or cannot be parsed.
	 */
	public static UserInfo parseUserInfo(String src) {
		// The "<userinfo" test also matches longer names such as "<userinfolist", which pass here
		// and are left to parseXml.
		if (src == null || src.trim().equalsIgnoreCase("")
				|| src.trim().toLowerCase().indexOf("<data>") < 0
				|| src.trim().toLowerCase().indexOf("<userinfo") < 0)
			return null;
		UserInfo userinfo = null;
		try {
			// Any exception thrown while parsing gives null, like a failed marker test.
			userinfo = parseXml(src.trim());
		} catch (Exception e) {
			userinfo = null;
		}
		return userinfo;
	}

	/**
	 * XMl解析; the first userinfo element wins.
	 */
	private static UserInfo parseXml(String src) throws Exception {
		src = TextEscaper.encode(src);
		XmlPullParser parser = Xml.newPullParser();
		ByteArrayInputStream inputStream = null;
		try {
			inputStream = new ByteArrayInputStream(src.getBytes("UTF-8"));
			parser.setInput(inputStream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// The tag name is compared in any case; the return below ends the walk, and the
				// finally block still closes the stream.
				if (eventType == XmlPullParser.START_TAG
						&& parser.getName().equalsIgnoreCase("userinfo")) {
					UserInfo userinfo = new UserInfo();
					// All twelve values are taken from the same start tag, each through
					// attribute().
					userinfo.setUsername(attribute(parser, "username"));
					userinfo.setName(attribute(parser, "name"));
					userinfo.setUserid(attribute(parser, "userid"));
					userinfo.setUserinfoid(attribute(parser, "userinfoid"));
					userinfo.setStatus(attribute(parser, "status"));
					userinfo.setIdcard(attribute(parser, "idcard"));
					userinfo.setActivetype(attribute(parser, "activetype"));
					userinfo.setJf(attribute(parser, "jf"));
					userinfo.setMailnum(attribute(parser, "mailnum"));
					userinfo.setPic(attribute(parser, "pic"));
					userinfo.setTime(attribute(parser, "time"));
					userinfo.setMailsessionid(attribute(parser, "mailsessionid"));
					return userinfo;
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
		// Reached when the text passed the marker test but no element is named userinfo, e.g. only
		// a userinfolist element.
		return null;
	}

	/**
	 * Decoded attribute value, null when missing.
	 */
	private static String attribute(XmlPullParser parser, String name) {
		return TextEscaper.decode(parser.getAttributeValue(null, name));
	}

}
