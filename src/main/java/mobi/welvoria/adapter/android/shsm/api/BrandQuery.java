/*
 * Fetches the car brand list for the logged-in user and returns it with an extra leading entry.
 * queryBrands sends the user name and session key and parses a non-empty reply with
 * CarBrandListParser. It then inserts a synthetic CarBrandListInfo at index 0. It returns null
 * when there is no user, the request throws or the reply is empty.
 */
package mobi.welvoria.adapter.android.shsm.api;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.po.BrandInfo;
import mobi.welvoria.adapter.android.shsm.po.CarBrandListInfo;
import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.adapter.android.shsm.parser.CarBrandListParser;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

public final class BrandQuery {

	private static BrandQuery instance;

	public final String usernameKey = "username";
	public final String sessionKey = "key";

	private Gson gson = new Gson();

	private BrandQuery() {

	}

	public static BrandQuery getInstance() {
		if (instance == null) {
			instance = new BrandQuery();
		}
		return instance;
	}

	public static List<CarBrandListInfo> queryBrands() {

		UserInfo userInfo = SessionManager.getInstance().loadUserInfo();

		if (userInfo == null) {
			return null;
		}

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("username", userInfo.getUsername());
		params.put("key", userInfo.getMailsessionid());

		SessionManager.getInstance().getContext();
		AppConstants.getInstance();
		String result = null;
		try {
			AppConstants.lastMessage = "";
			result = AppConstants.request(ServerPathUtil.getInstance().getBrandListUrl(),
					params);
		} catch (Exception e) {
			ErrorReporter.getInstance().reportError();
		}
		if (result == null || result.equalsIgnoreCase("")) {
			return null;
		}

		List<CarBrandListInfo> brands = CarBrandListParser.getInstance().parse(
				result);

		// A null or empty parsed list is returned unchanged. The leading entry is added only when
		// at least one parsed entry exists.
		if (brands == null || brands.size() <= 0) {
			return brands;
		}

		// Prepend an "all brands" entry to the list
		CarBrandListInfo defaultCarBrandListInfo = new CarBrandListInfo();
		BrandInfo defaultBrandInfo;
		List<BrandInfo> brandInfoList = new ArrayList<BrandInfo>();

		defaultBrandInfo = new BrandInfo();
		// The synthetic entry uses "*" both as its brand group and, below, as its list name.
		defaultBrandInfo.setGroup("*");
		defaultBrandInfo.setInfo("所有品牌");
		brandInfoList.add(defaultBrandInfo);

		defaultCarBrandListInfo.setBrandList(brandInfoList);
		defaultCarBrandListInfo.setName("*");
		// Inserting at index 0 shifts every parsed entry right by one, so a parsed list of 3
		// becomes 4 with the synthetic entry first. The parser's list must support add(int, E).
		brands.add(0, defaultCarBrandListInfo);

		return brands;
	}

}
