/*
 * Posts a road-status report by the logged-in user to the add-road-info URL and returns the
 * server's reply text unparsed. reportRoadStatus sends username, session key and real name along
 * with the road name and status text. It returns null when no user is stored, when the request
 * throws or when the reply is empty.
 */
package mobi.welvoria.adapter.android.shsm.api;

import java.util.LinkedHashMap;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

/**
 * Reports the status of a road; returns the raw server reply.
 */
public final class RoadStatusService {
	public final String usernameKey = "username";
	public final String sessionKey = "key";
	public final String realNameKey = "realname";
	public final String roadNameKey = "roadname";
	public final String roadStatusKey = "roadstatus";

	private static RoadStatusService instance;
	private com.google.gson.Gson converter;

	private RoadStatusService() {
		converter = new com.google.gson.Gson();
	}

	/**
	 * name is sent as roadname and content as roadstatus, both without URL encoding.
	 */
	public static String reportRoadStatus(String name, String content) {
		String ret = null;
		UserInfo userInfo = SessionManager.getInstance().loadUserInfo();
		if (userInfo != null) {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("username", userInfo.getUsername());
			params.put("key", userInfo.getMailsessionid());
			params.put("realname", userInfo.getName());
			params.put("roadname", name);
			params.put("roadstatus", content);

			SessionManager.getInstance().getContext();
			AppConstants.getInstance();
			String reply = null;
			try {
				AppConstants.lastMessage = "";
				reply = AppConstants.request(ServerPathUtil.getInstance()
						.getAddRoadInfoUrl(), params);
			} catch (Exception e) {
				// The error is reported without details and reply stays null, so the method
				// returns null.
				ErrorReporter.getInstance().reportError();
			}
			if (reply != null && !reply.equalsIgnoreCase("")) {
				ret = reply;
			}
		}
		return ret;
	}

	/**
	 * Creates the instance on the first call; reportRoadStatus is static and does not go through
	 * it.
	 */
	public static RoadStatusService getInstance() {
		if (instance == null) {
			instance = new RoadStatusService();
		}
		return instance;
	}
}
