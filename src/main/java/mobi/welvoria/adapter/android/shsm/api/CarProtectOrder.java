/*
 * Submits an order for one id, with booking time, real name, car number, mobile, total distance
 * and content, and reports whether the server accepted it. submitCarProtect adds the user name and
 * session key to these fields and posts them to the order URL. It then looks for an acceptance
 * marker in the reply.
 */
package mobi.welvoria.adapter.android.shsm.api;

import java.util.LinkedHashMap;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

public final class CarProtectOrder {

	private static CarProtectOrder instance;

	public final String usernameKey = "username";
	public final String sessionKey = "key";
	public final String idKey = "id";
	public final String ordertimeKey = "ordertime";
	public final String realnameKey = "realname";
	public final String carnoKey = "carno";
	public final String mobileKey = "mobile";
	public final String alldistanceKey = "alldistance";
	public final String contentKey = "content";

	private CarProtectOrder() {

	}

	public static CarProtectOrder getInstance() {
		if (instance == null) {
			instance = new CarProtectOrder();
		}
		return instance;
	}

	/**
	 * Returns false in three cases: no user, a thrown or empty request, or a reply without the
	 * marker. The caller cannot tell these cases apart.
	 */
	public static boolean submitCarProtect(String id, String ordertime,
			String realname, String carno, String mobile, String alldistance,
			String content) {

		UserInfo userInfo = SessionManager.getInstance().loadUserInfo();

		if (userInfo == null) {
			return false;
		}

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("username", userInfo.getUsername());
		params.put("key", userInfo.getMailsessionid());

		params.put("id", id);
		params.put("ordertime", ordertime);
		params.put("realname", realname);
		params.put("carno", carno);
		params.put("mobile", mobile);
		params.put("alldistance", alldistance);
		params.put("content", content);

		String result = null;
		SessionManager.getInstance().getContext();
		AppConstants.getInstance();
		try {
			AppConstants.lastMessage = "";
			result = AppConstants.request(
					ServerPathUtil.getInstance().getOrderCarProtectUrl(), params);
		} catch (Exception e) {
			ErrorReporter.getInstance().reportError();
		}
		if (result == null || result.equalsIgnoreCase("")) {
			return false;
		}
		// Acceptance is a substring test. "Result=OK" anywhere in the reply counts, even inside
		// longer text, and any other non-empty reply counts as refused.
		if (result.indexOf("Result=OK") >= 0) {
			return true;
		} else {
			return false;
		}
	}

}
