/*
 * Fetches the logged-in user's driver licence records and parses them into a list of
 * DriverLicenseInfo. queryDriverLicenses sends only the user name and session key to the licence
 * URL. It passes a non-empty reply to DriverLicenseParser and writes a verbose log line before
 * returning the list. It returns null when no user is loaded, the request throws or the reply is
 * empty.
 */
package mobi.welvoria.adapter.android.shsm.api;

import android.util.Log;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.po.DriverLicenseInfo;
import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.adapter.android.shsm.parser.DriverLicenseParser;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

public final class DriverLicenseQuery {

	private static DriverLicenseQuery instance;

	public final String usernameKey = "username";
	public final String sessionKey = "key";

	private Gson gson = new Gson();

	private DriverLicenseQuery() {

	}

	public static DriverLicenseQuery getInstance() {
		if (instance == null) {
			instance = new DriverLicenseQuery();
		}
		return instance;
	}

	public static List<DriverLicenseInfo> queryDriverLicenses() {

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
			result = AppConstants.request(
					ServerPathUtil.getInstance().getDAInfoUrl(), params);
		} catch (Exception e) {
			ErrorReporter.getInstance().reportError();
		}
		// The parse and the log line below run only for a non-empty reply, so the logged length is
		// always at least one character.
		if (result == null || result.equalsIgnoreCase("")) {
			return null;
		}

		List<DriverLicenseInfo> driverLicenseList = DriverLicenseParser
				.getInstance().parse(result);
		// Logs only the reply's length: the reply holds the user's personal licence data.
		Log.v("test", "driver licence reply: " + result.length() + " chars");
		return driverLicenseList;
	}

}
