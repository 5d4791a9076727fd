/*
 * Sends the logged-in user's advice to the server and turns the reply into a message to show the
 * user. submitAdvice reads the stored user info from the session, builds an ordered parameter map,
 * posts it through the shared request helper and then looks for known substrings in the reply.
 * Every path returns a non-null message, including the case where no user is logged in.
 */
package mobi.welvoria.adapter.android.shsm.api;

import android.util.Log;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

/**
 * Submits user advice and maps the server reply to a message for the user.
 */
public final class AdviceService {

	public final String usernameKey = "username";
	public final String sessionKey = "key";
	public final String realNameKey = "realname";
	public final String contentKey = "content";

	public static AdviceService instance;



	public static String submitAdvice(String content) {
		String ret = null;
		UserInfo userInfo = SessionManager.getInstance().loadUserInfo();
		if (userInfo != null) {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("username", userInfo.getUsername());
			params.put("key", userInfo.getMailsessionid());

			SessionManager.getInstance().getContext();
			AppConstants.getInstance();
			String reply = null;
			try {
				// Only realname and content are URL-encoded as UTF-8; username and key are sent as
				// stored. If encoding throws, control jumps to the catch and reply stays null.
				params.put("realname", URLEncoder.encode(userInfo.getName(),"utf-8"));
				params.put("content", URLEncoder.encode(content,"utf-8"));
				// The shared lastMessage is emptied before the request, as every service in this
				// package does.
				AppConstants.lastMessage = "";
				String adviceUrl = ServerPathUtil.getInstance().getAdviceUrl();
				Log.e("---URL---", adviceUrl);
				reply = AppConstants.request(adviceUrl, params);
			} catch (Exception e) {
				ErrorReporter.getInstance().reportError();
			}
			if (reply != null && reply.length() > 0) {
				// The checks run in order and use indexOf, so any reply containing OK counts as
				// success, even one that also holds an error text. A reply of ERR:db err with no
				// OK gets the database-failure message.
				if (reply.indexOf("OK") >= 0) {

					ret = "建议提交成功。感谢您的建议，我们将尽快处理。";
				} else if (reply.indexOf("ERR:db err") >= 0) {
					ret = "建议提交失败，数据库异常";
				} else if (reply.indexOf("ERR: param err") >= 0) {
					ret = "建议提交失败，参数错误";
				} else {
					ret = "建议提交失败，服务器异常";
				}
			} else {
				// A null reply (the request threw) and an empty reply both get the general
				// server-failure message.
				ret = "建议提交失败，服务器异常";
			}

		} else {
			// When no user info is stored, no request is sent.
			ret = "建议提交失败，请先登录";
		}
		return ret;
	}
}
