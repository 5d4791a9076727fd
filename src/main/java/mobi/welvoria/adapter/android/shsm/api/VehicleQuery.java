/*
 * Holds two server calls about a user's vehicles. queryViolations posts the user name with an
 * account and a second value to a path built on AppConfig.baseUrl, and turns a successful JSON
 * reply into a map of six string fields. queryCars fetches the user's cars through requestWithMode
 * and CarParser. Both read the stored user from SessionManager and report request exceptions
 * through ErrorReporter.
 */
package mobi.welvoria.adapter.android.shsm.api;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.config.AppConfig;
import mobi.welvoria.adapter.android.shsm.po.CarInfo;
import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.adapter.android.shsm.parser.CarParser;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VehicleQuery {

	private static VehicleQuery instance;

	public final String usernameKey = "username";
	public final String sessionKey = "key";
	public final String accountKey = "account";
	public final String otherKey = "other";

	private Gson gson = new Gson();

	private VehicleQuery() {

	}

	/**
	 * Returns null when the request throws, the reply is empty, "success" is missing or false, the
	 * data array is empty, or the JSON cannot be read. No session key is sent with this request.
	 */
	public static Map<String, Object> queryViolations(String account, String other) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("username", SessionManager
				.getInstance().loadUserInfo().getUsername());
		params.put("account", account);
		params.put("other", other);

		SessionManager.getInstance().getContext();
		AppConstants.getInstance();
		String result = null;
		
		try {
			AppConstants.lastMessage = "";
			// The URL comes from AppConfig.baseUrl, not from ServerPathUtil as in the other
			// queries, so it depends on the BASEURL property loaded there.
			String usreq_url = AppConfig.baseUrl + "/weizhang/electronbillMobile/cxsh/car/cxshbilling";
			result = AppConstants.request(usreq_url,
					params);
			
		} catch (Exception e) {
			ErrorReporter.getInstance().reportError();
		}
	
		Map<String, Object> jsonMap = null;
		if (result != null && result.length() > 0) {
			try {
				JSONObject json = new JSONObject(result);
				// The has check stops getBoolean from throwing on a missing key. A reply with
				// "success" false skips the block and leaves jsonMap null.
				if (json.has("success") && json.getBoolean("success")) {
					JSONArray ja = json.getJSONArray("data");
					// Only the last entry of the array is kept
					for (int i = 0; i < ja.length(); i++) {
						jsonMap = new HashMap<String, Object>();
						// get throws JSONException for a missing field, which ends parsing at the
						// catch below. jsonMap then keeps whatever it held at that moment.
						jsonMap.put("weizhang", (String) ja.getJSONObject(i).get("weizhang"));
						jsonMap.put("fakuan", (String) ja.getJSONObject(i).get("fakuan"));
						jsonMap.put("koufen", (String) ja.getJSONObject(i).get("koufen"));
						jsonMap.put("weichuli", (String) ja.getJSONObject(i).get("weichuli"));
						jsonMap.put("account", (String) ja.getJSONObject(i).get("account"));
						jsonMap.put("other", (String) ja.getJSONObject(i).get("other"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return jsonMap;
	}

	public static VehicleQuery getInstance() {
		if (instance == null) {
			instance = new VehicleQuery();
		}
		return instance;
	}
	
	public static List<CarInfo> queryCars() {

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
			// Unlike the other queries, which call plain request, this one uses requestWithMode
			// with the shared AppConstants.requestMode.
			result = AppConstants.requestWithMode(ServerPathUtil.getInstance().getCarBaseInfoUrl(),
					params, AppConstants.requestMode);
		} catch (Exception e) {
			ErrorReporter.getInstance().reportError();
		}
		if (result == null || result.equalsIgnoreCase("")) {
			return null;
		}

		List<CarInfo> cars = CarParser.getInstance().parse(
				result);

		return cars;
	}

}
