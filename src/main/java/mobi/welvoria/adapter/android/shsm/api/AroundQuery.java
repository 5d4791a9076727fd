/*
 * Fetches one page of detail data for a single id and turns it into an AroundInfo. queryAround
 * reads the stored user from SessionManager and sends the user name and session key with the id
 * and page. It hands a non-empty reply to AroundInfoParser. A missing user, a thrown request or an
 * empty reply each make it return null.
 */
package mobi.welvoria.adapter.android.shsm.api;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.po.AroundInfo;
import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.adapter.android.shsm.parser.AroundInfoParser;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

public final class AroundQuery {

	private static AroundQuery instance;

	public final String usernameKey = "username";
	public final String sessionKey = "key";
	public final String idKey = "id";
	public final String pageKey = "page";

	private Gson gson = new Gson();

	private AroundQuery() {

	}

	/**
	 * Creates the single instance on the first call. queryAround is static and does not need it.
	 */
	public static AroundQuery getInstance() {
		if (instance == null) {
			instance = new AroundQuery();
		}
		return instance;
	}

	/**
	 * The LinkedHashMap keeps insertion order: username, key, id, page.
	 */
	public static AroundInfo queryAround(String id, String page) {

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
			// Clears the static lastMessage before this request; every query method in these
			// classes does the same.
			AppConstants.lastMessage = "";
			result = AppConstants.request(ServerPathUtil.getInstance().get4SDetailUrl(),
					params);
		} catch (Exception e) {
			// A thrown request is reported here, not propagated. result stays null, so the check
			// below returns null.
			ErrorReporter.getInstance().reportError();
		}
		// equalsIgnoreCase("") matches only the empty string, so this rejects null and zero-length
		// replies.
		if (result == null || result.equalsIgnoreCase("")) {
			return null;
		}
		return AroundInfoParser.getInstance().parseAroundInfo(
				result);
	}

}
