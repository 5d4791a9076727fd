/*
 * Asks the server for road violations around a point or along a road for the logged-in user and
 * parses the reply into RoadViolationInfo objects. listViolations fills in defaults for missing
 * arguments and posts the request through the shared request helper. A non-empty reply is handed
 * to RoadViolationParser.
 */
package mobi.welvoria.adapter.android.shsm.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.parser.RoadViolationParser;
import mobi.welvoria.adapter.android.shsm.po.RoadViolationInfo;
import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

/**
 * Lists road violations near a location or on a road.
 */
public final class ViolationService {
	private static ViolationService instance;

	public final String usernameKey = "username";
	public final String sessionKey = "key";
	public final String locationXKey = "location_x";
	public final String locationYKey = "location_y";
	public final String distanceKey = "distance";
	public final String roadNameKey = "roadname";

	private com.google.gson.Gson converter;

	private ViolationService() {
		converter = new com.google.gson.Gson();
	}

	/**
	 * Any argument may be null. The result is null when no user is stored, when the request throws
	 * or when the reply is empty; otherwise it is whatever the parser returns.
	 */
	public static List<RoadViolationInfo> listViolations(String locationX,
			String locationY, String distance, String roadName) {
		List<RoadViolationInfo> ret = null;
		UserInfo userInfo = SessionManager.getInstance().loadUserInfo();
		if (userInfo != null) {

			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("username", userInfo.getUsername());
			params.put("key", userInfo.getMailsessionid());
			// A null coordinate or road name becomes an empty string, so all six keys are always
			// sent, in insertion order.
			params.put("location_x", locationX == null ? ""
					: locationX);
			params.put("location_y", locationY == null ? ""
					: locationY);
			// A null distance defaults to 5000. For example, listViolations(x, y, null, null)
			// sends distance=5000 and an empty roadname.
			params.put("distance", distance == null ? "5000"
					: distance);
			params.put("roadname", roadName == null ? ""
					: roadName);

			SessionManager.getInstance().getContext();
			AppConstants.getInstance();
			String reply = null;
			try {
				AppConstants.lastMessage = "";
				reply = AppConstants.request(ServerPathUtil.getInstance()
						.getHighViolationListUrl(), params);
			} catch (Exception e) {
				// The error is reported and reply stays null, so the method returns null.
				ErrorReporter.getInstance().reportError();
			}
			if (reply != null && !reply.equalsIgnoreCase("")) {
				ret = RoadViolationParser.getInstance().parse(reply);
			}
		}
		return ret;
	}

	/**
	 * Created lazily; listViolations is static and does not use the instance.
	 */
	public static ViolationService getInstance() {
		if (instance == null) {
			instance = new ViolationService();
		}
		return instance;
	}

}
