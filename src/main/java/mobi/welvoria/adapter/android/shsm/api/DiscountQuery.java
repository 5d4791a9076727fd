/*
 * Fetches one page of discount entries for a given id and parses them into a DiscountListInfo.
 * queryDiscounts sends the user name and session key from SessionManager with the id and page. It
 * gives a non-empty reply to DiscountListParser. A missing user, a thrown request or an empty
 * reply each yield null.
 */
package mobi.welvoria.adapter.android.shsm.api;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.po.DiscountListInfo;
import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.adapter.android.shsm.parser.DiscountListParser;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

public final class DiscountQuery {

	private static DiscountQuery instance;

	public final String usernameKey = "username";
	public final String sessionKey = "key";
	public final String idKey = "id";
	public final String pageKey = "page";
	
	private Gson gson = new Gson();

	private DiscountQuery() {

	}

	public static DiscountQuery getInstance() {
		if (instance == null) {
			instance = new DiscountQuery();
		}
		return instance;
	}

	/**
	 * id and page are put into the map as given. Unlike the shop search filters, they are neither
	 * checked nor defaulted here.
	 */
	public static DiscountListInfo queryDiscounts(String id, String page) {

		UserInfo userInfo = SessionManager.getInstance().loadUserInfo();

		if (userInfo == null) {
			return null;
		}

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("username", userInfo.getUsername());
		params.put("key", userInfo.getMailsessionid());
		
		params.put("id", id);
		params.put("page", page);

		SessionManager.getInstance().getContext();
		AppConstants.getInstance();
		String result = null;
		try {
			AppConstants.lastMessage = "";
			result = AppConstants.request(ServerPathUtil.getInstance().getDiscountUrl(),
					params);
		} catch (Exception e) {
			// Any exception from the request is reported and swallowed, which leaves result null.
			ErrorReporter.getInstance().reportError();
		}
		if (result == null || result.equalsIgnoreCase("")) {
			return null;
		}
		DiscountListInfo discountList = DiscountListParser.getInstance().parse(
				result);

		return discountList;
	}

}
