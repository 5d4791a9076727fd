/*
 * Logs a user in against the login URL and, on success, makes the parsed user info the current
 * session user. Both login methods send the same fixed parameters (method getInfo, type 1 and a
 * subsystem id) along with the given credentials. They parse the reply with UserInfoParser, save
 * the user and drop the cached weatherInfo, driverLicense and carInfo entries. They differ in what
 * happens before saving and when the reply does not parse.
 */
package mobi.welvoria.adapter.android.shsm.api;

import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.parser.UserInfoParser;
import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

/**
 * Logs a user in and stores the returned user info in the session.
 */
public class LoginService {

	public final String userNameKey = "userName";
	public final String userPasswordKey = "userPassword";
	public final String methodKey = "method";
	public final String typeKey = "type";
	public final String subsystemIdKey = "subsystemId";

	private static LoginService instance;
	private com.google.gson.Gson converter;

	private LoginService() {
		converter = new com.google.gson.Gson();
	}

	public static LoginService getInstance() {
		if (instance == null) {
			instance = new LoginService();
		}
		return instance;
	}

	/**
	 * Returns the parsed user, or null when the request throws, the reply is empty or the parser
	 * yields nothing; remember is passed on to saveUserInfo.
	 */
	public static UserInfo login(String userName, String password, boolean remember) {
		UserInfo ui = null;

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("method", "getInfo");
		params.put("userName", userName);
		params.put("userPassword", password);
		params.put("type", "1");
		params.put("subsystemId", "000069");

		SessionManager.getInstance().getContext();
		AppConstants.getInstance();
		String reply = null;
		try {
			AppConstants.lastMessage = "";
			reply = AppConstants.request(ServerPathUtil.getInstance().getLoginUrl(),
					params);
		} catch (Exception e) {
			ErrorReporter.getInstance().reportError();
		}
		// Only a non-empty reply reaches the parser; a failed request leaves the stored session as
		// it was.
		if (reply != null && !reply.equalsIgnoreCase("")) {
			ui = UserInfoParser.getInstance().parseUserInfo(reply);
			if (ui != null) {
				// The user is saved first and the cache purge runs only inside this branch, so
				// cached data is dropped only after a successful parse.
				SessionManager.getInstance().saveUserInfo(ui, remember);

				// cached data of the previous user is no longer valid
				SharedPreferences.Editor editor = SessionManager.getInstance()
						.getCarInfoPrefs().edit();
				editor.remove("weatherInfo");
				editor.remove("driverLicense");
				editor.remove("carInfo");
				// commit writes synchronously, so the removals are on disk before the method
				// returns.
				editor.commit();
			} else {
				// A reply that does not parse to a user logs the current user out by clearing the
				// stored info.
				SessionManager.getInstance().clearUserInfo();
			}
		}
		return ui;
	}

	/**
	 * Sends the same request as login, with two differences. A reply that fails to parse leaves
	 * the stored user in place. A successful one first calls remove on a fresh UserInfo and then
	 * saves.
	 */
	public static UserInfo loginRefresh(String userName, String password, boolean remember) {
		UserInfo ui = null;

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("method", "getInfo");
		params.put("userName", userName);
		params.put("userPassword", password);
		params.put("type", "1");
		params.put("subsystemId", "000069");

		SessionManager.getInstance().getContext();
		AppConstants.getInstance();
		String reply = null;
		try {
			AppConstants.lastMessage = "";
			reply = AppConstants.request(ServerPathUtil.getInstance().getLoginUrl(),
					params);
		} catch (Exception e) {
			ErrorReporter.getInstance().reportError();
		}
		if (reply != null && !reply.equalsIgnoreCase("")) {
			ui = UserInfoParser.getInstance().parseUserInfo(reply);
			if (ui != null) {
				// This runs before saveUserInfo, so whatever remove affects happens before the new
				// user is stored.
				new UserInfo().remove();
				SessionManager.getInstance().saveUserInfo(ui, remember);

				// cached data of the previous user is no longer valid
				SharedPreferences.Editor editor = SessionManager.getInstance()
						.getCarInfoPrefs().edit();
				editor.remove("weatherInfo");
				editor.remove("driverLicense");
				editor.remove("carInfo");
				editor.commit();
			}
		}
		return ui;
	}

}
