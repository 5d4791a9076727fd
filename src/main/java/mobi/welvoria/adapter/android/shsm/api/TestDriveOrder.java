/*
 * Submits a test-drive booking for one id, with name, time, car type, mobile and content, and
 * returns the server's raw reply. submitTestDrive loads the stored user, adds the user name and
 * session key to the booking fields, and posts them to the test-drive order URL. Unlike the
 * CarProtectOrder call, it does not interpret the reply, so the caller must check what the text
 * says.
 */
package mobi.welvoria.adapter.android.shsm.api;

import java.util.LinkedHashMap;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

public final class TestDriveOrder {

	private static TestDriveOrder instance;

	public final String usernameKey = "username";
	public final String sessionKey = "key";
	public final String idKey = "id";
	public final String realnameKey = "realname";
	public final String ordertimeKey = "ordertime";
	public final String carTypeKey = "car_type";
	public final String mobileKey = "mobile";
	public final String contentKey = "content";

	private TestDriveOrder() {

	}

	public static TestDriveOrder getInstance() {
		if (instance == null) {
			instance = new TestDriveOrder();
		}
		return instance;
	}

	/**
	 * Null means no user, a thrown request or an empty reply. Any non-empty text, including an
	 * error message from the server, is returned as is.
	 */
	public static String submitTestDrive(String id, String realname,
			String ordertime, String car_type, String mobile, String content) {

		UserInfo userInfo = SessionManager.getInstance().loadUserInfo();

		if (userInfo == null) {
			return null;
		}

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("username", userInfo.getUsername());
		params.put("key", userInfo.getMailsessionid());

		params.put("id", id);
		params.put("realname", realname);
		params.put("ordertime", ordertime);
		params.put("car_type", car_type);
		params.put("mobile", mobile);
		params.put("content", content);

		SessionManager.getInstance().getContext();
		AppConstants.getInstance();
		String result = null;
		try {
			AppConstants.lastMessage = "";
			result = AppConstants.request(
					ServerPathUtil.getInstance().getOrderTestDriveUrl(), params);
		} catch (Exception e) {
			ErrorReporter.getInstance().reportError();
		}
		if (result == null || result.equalsIgnoreCase("")) {
			return null;
		}

		return result;
	}

}
