/*
 * Searches the server for shops by area, brand, keyword, type, position and distance, and returns
 * the parsed AroundShopListInfo. queryAroundShops loads the stored user and replaces each null
 * filter with a default. It then sends all seven filters with the user name and session key, and
 * passes a non-empty reply to AroundShopListParser. It returns null when no user is loaded, the
 * request throws or the reply is empty.
 */
package mobi.welvoria.adapter.android.shsm.api;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.po.AroundShopListInfo;
import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.adapter.android.shsm.parser.AroundShopListParser;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

public final class AroundShopQuery {

	private static AroundShopQuery instance;

	public final String usernameKey = "username";
	public final String sessionKey = "key";
	public final String areaKey = "area";
	public final String brandKey = "brand";
	public final String keywordKey = "keyword";
	public final String typeKey = "type";
	public final String locationXKey = "location_x";
	public final String locationYKey = "location_y";
	public final String distanceKey = "distance";

	private Gson gson = new Gson();

	private AroundShopQuery() {

	}

	public static AroundShopQuery getInstance() {
		if (instance == null) {
			instance = new AroundShopQuery();
		}
		return instance;
	}

	public static AroundShopListInfo queryAroundShops(String area, String brand,
			String keyword, String type, String locationX, String locationY,
			String distance) {

		UserInfo userInfo = SessionManager.getInstance().loadUserInfo();

		if (userInfo == null) {
			return null;
		}

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("username", userInfo.getUsername());
		params.put("key", userInfo.getMailsessionid());

		// Null filters get defaults so that every key is always sent. area becomes a fixed default
		// area string, distance becomes "5000", and brand, keyword, type and both coordinates
		// become empty strings. For example, a call with only brand set still sends area with the
		// default string, empty keyword, type and coordinates, and distance 5000.
		if (area == null) {
			area = "附近地区";
		}
		if (brand == null) {
			brand = "";
		}
		if (keyword == null) {
			keyword = "";
		}
		if (type == null) {
			type = "";
		}
		if (locationX == null) {
			locationX = "";
		}
		if (locationY == null) {
			locationY = "";
		}
		if (distance == null) {
			distance = "5000";
		}

		params.put("area", area);
		params.put("brand", brand);
		params.put("keyword", keyword);
		params.put("type", type);
		params.put("location_x", locationX);
		params.put("location_y", locationY);
		params.put("distance", distance);

		SessionManager.getInstance().getContext();
		AppConstants.getInstance();
		String result = null;
		try {
			AppConstants.lastMessage = "";
			result = AppConstants.request(ServerPathUtil.getInstance().get4SListUrl(),
					params);
		} catch (Exception e) {
			ErrorReporter.getInstance().reportError();
		}
		// An empty reply is treated like a failed request: it yields null, not an empty list
		// object.
		if (result == null || result.equalsIgnoreCase("")) {
			return null;
		}
		AroundShopListInfo aroundShops = AroundShopListParser.getInstance()
				.parseAroundShopList(result);

		return aroundShops;
	}

}
