/*
 * Queries road traffic information for the signed-in user by posting username, key and a keyword
 * to the road info URL, then hands the raw reply to TrafficInfoParser.
 */
package mobi.welvoria.adapter.android.shsm.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.parser.TrafficInfoParser;
import mobi.welvoria.adapter.android.shsm.po.TrafficInfo;
import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

/**
 * 路况信息查询
 *
 */
public final class TrafficApi {

	private static TrafficApi instance;

	public final String usernameKey = "username";
	public final String sessionKey = "key";
	public final String keywordKey = "keyword"; // 路况查询关键字

	private com.google.gson.Gson gson = null;

	private TrafficApi() {
		gson = new com.google.gson.Gson();
	}

	/**
	 * Returns null when no user is stored, when the request fails or when the reply is empty.
	 * Otherwise it returns whatever TrafficInfoParser.parseTraffic builds from the reply, which is
	 * not checked here.
	 */
	public static List<TrafficInfo> getTrafficInfo(
			String trafficQuery) {
		List<TrafficInfo> returnResult = null;
		String response = null;
		UserInfo userInfo = SessionManager.getInstance().loadUserInfo(); // 获取 session 信息
		if (userInfo != null) {
			// 设置请求参数
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("username", userInfo.getUsername());
			params.put("key", userInfo.getMailsessionid());
			params.put("keyword", trafficQuery);

            SessionManager.getInstance().getContext();
            AppConstants.getInstance();
            try {
                AppConstants.lastMessage = "";
                response = AppConstants.postRequest(ServerPathUtil.getInstance().getRoadInfoUrl(), params);
            } catch (Exception exception) {
                // The failure is reported and response stays null, which leads to the null result
                // below.
                ErrorReporter.getInstance().reportError();
            }

			if (response != null && !response.equalsIgnoreCase("")) {
				returnResult = TrafficInfoParser.getInstance().parseTraffic(response);
			}
		}
		return returnResult;
	}

	/**
	 * Creates the instance on the first call and returns it afterwards.
	 */
	public static TrafficApi getInstance() {
		if (instance == null) {
			instance = new TrafficApi();
		}
		return instance;
	}

}
