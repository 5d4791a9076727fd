/*
 * Fetches the current traffic image of a road segment and wraps it in a RealTimeTrafficInfo.
 * refreshSegmentTraffic uses the segment's id as the picture code; fetchTrafficInfo appends that
 * code to a fixed image URL and requests it with no parameters. parseTrafficInfo then reads the
 * info, imagesize and imagedata elements from the XML reply. On success the result and a timestamp
 * are stored on the segment; any failure gives null and leaves the segment untouched. The titles
 * map is instance state filled once in the constructor, so it is reached through getInstance.
 */
package mobi.welvoria.adapter.android.shsm.api;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mobi.welvoria.adapter.android.shsm.po.RealTimeTrafficInfo;
import mobi.welvoria.adapter.android.shsm.po.RoadSegment;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Loads real-time traffic images of road segments and parses the XML reply.
 */
public final class RealTimeTrafficService {

	private static RealTimeTrafficService instance;

	/**
	 * The picture code is appended as-is after the trailing picId=, with no URL encoding.
	 */
	private static String imageUrlPrefix = "http://traffic-images.example:18080/TIESBWeb/itsdpss/its.img?clientId=YOUR_CLIENT_ID&picId=";

	/**
	 * Maps each of the 23 picture codes to its display title; LinkedHashMap keeps the order in
	 * which the constructor adds them.
	 */
	public LinkedHashMap<String, String> titles = new LinkedHashMap<String, String>();

	private RealTimeTrafficService() {
		
		titles.put("101_0050_M", "高速公路概览图");
		titles.put("102_0050_M", "城市快速路概览图");
		titles.put("202_0070_M", "内环高架东北段");
		titles.put("202_0071_M", "内环高架东南段");
		titles.put("202_0072_M", "内环高架西南段");
		titles.put("202_0073_M", "内环高架西北段");
		titles.put("202_0074_M", "中环路南段");
		titles.put("202_0075_M", "中环路西南段");
		titles.put("202_0076_M", "中环路西北段");
		titles.put("202_0077_M", "中环路北段");
		titles.put("202_0078_M", "外环线西北段");
		titles.put("202_0079_M", "外环线东北段");
		titles.put("202_0080_M", "外环线东段");
		titles.put("202_0081_M", "外环线东南段");
		titles.put("202_0082_M", "外环线西南段");
		titles.put("202_0083_M", "外环线西段");
		titles.put("202_0084_M", "南北高架南延伸段");
		titles.put("202_0085_M", "南北高架");
		titles.put("202_0086_M", "南北高架北延伸段");
		titles.put("202_0087_M", "沪闵高架");
		titles.put("202_0088_M", "五洲大道");
		titles.put("202_0089_M", "延安高架");
		titles.put("202_0090_M", "逸仙高架");
	}

	public static RealTimeTrafficService getInstance() {
		if (instance == null) {
			instance = new RealTimeTrafficService();
		}
		return instance;
	}

	/**
	 * The parameter map is empty because the code travels in the URL.
	 */
	private static RealTimeTrafficInfo fetchTrafficInfo(String code) {
		RealTimeTrafficInfo rti = null;
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

		String url = imageUrlPrefix + code;

		SessionManager.getInstance().getContext();
		AppConstants.getInstance();
		String reply = null;

		try {
			AppConstants.lastMessage = "";
			reply = AppConstants.request(url, params);
			// Parsing runs inside this try, so an exception thrown out of parseTrafficInfo is
			// reported here and null is returned. For example, a missing element makes item(0)
			// return null and getTextContent then throws a NullPointerException.
			rti = parseTrafficInfo(reply, code);
		} catch (Exception e) {
			ErrorReporter.getInstance().reportError();
		}

		return rti;
	}

	/**
	 * Returns null for a null reply or when imagedata is blank. A reply missing info, imagesize or
	 * imagedata makes this method throw instead of returning null, because only configuration, SAX
	 * and IO exceptions are caught.
	 */
	private static RealTimeTrafficInfo parseTrafficInfo(String xml, String code) {
		RealTimeTrafficInfo ret = null;
		if (xml != null) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				// refuse DOCTYPE declarations so no external entity is resolved
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// feature not supported by this parser
			}
			DocumentBuilder db;
			try {
				
				db = dbf.newDocumentBuilder();
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(xml));

				// A malformed reply raises SAXException, which is printed, and the method returns
				// null.
				Document doc = db.parse(is);

				try {
					// the release time is read but not passed on
					doc.getElementsByTagName("releasetime").item(0)
							.getTextContent();
				}catch (Exception e){
				
				}
				
				String info = doc.getElementsByTagName("info").item(0)
						.getTextContent();
				String imagesize = doc.getElementsByTagName("imagesize").item(0)
						.getTextContent();
				String imagedata = doc.getElementsByTagName("imagedata").item(0)
						.getTextContent();

				// Image data made only of whitespace counts as missing, but info and imagesize are
				// stored even when empty.
				if (imagedata != null && !imagedata.trim().equalsIgnoreCase("")) {
					RealTimeTrafficInfo rti = new RealTimeTrafficInfo();
					rti.setImagedata(imagedata);
					rti.setImagesize(imagesize);
					rti.setInfo(info);
					// The release time on the result is always null.
					rti.setReleasetime(null);
					rti.setCode(code);
					ret = rti;
				}

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Returns null for a null segment or a failed fetch. Only on success are the segment's
	 * timestamp and traffic info updated, both together.
	 */
	public static RealTimeTrafficInfo refreshSegmentTraffic(RoadSegment r) {
		RealTimeTrafficInfo rti = null;
		if (r != null) {
			rti = fetchTrafficInfo(r.getId());
			if (rti != null) {
				r.setCurrentTimeMills(System.currentTimeMillis());
				r.setRtInfo(rti);
			}
		}
		return rti;
	}

}
