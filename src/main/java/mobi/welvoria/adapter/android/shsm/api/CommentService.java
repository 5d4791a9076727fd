/*
 * Wraps the server's add, edit and delete calls for comments by the logged-in user. Each static
 * method loads the user info from the session and fills an ordered map with username, session key
 * and real name plus its own fields. It then posts the map to its own URL through the shared
 * request helper and returns the reply string untouched. A missing login, a thrown exception or an
 * empty reply all give null, so callers must treat null as failure and parse any other text
 * themselves.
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
 * Adds, edits and deletes comments; each call returns the raw server reply.
 */
public final class CommentService {

	/**
	 * Created lazily by getInstance; the comment methods are static and do not use it.
	 */
	private static CommentService instance;

	public final String usernameKey = "username";
	public final String sessionKey = "key";
	public final String realNameKey = "realname";
	public final String contentKey = "content";
	public final String idKey = "id";
	public final String scoreKey = "score";
	public final String contentIdKey = "content_id";
	public final String newContentKey = "newcontent";

	private com.google.gson.Gson converter;

	private CommentService() {
		converter = new com.google.gson.Gson();
	}

	/**
	 * Sends both ids exactly as given, with no URL encoding, unlike the advice service's realname
	 * and content.
	 */
	public static String deleteComment(String id, String content_id) {
		String ret = null;
		UserInfo userInfo = SessionManager.getInstance().loadUserInfo();
		if (userInfo != null) {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("username", userInfo.getUsername());
			params.put("key", userInfo.getMailsessionid());
			params.put("realname", userInfo.getName());
			// id names the shop; content_id names the comment to delete.
			params.put("id", id);
			params.put("content_id", content_id);

			SessionManager.getInstance().getContext();
			AppConstants.getInstance();
			String reply = null;
			try {
				AppConstants.lastMessage = "";
				reply = AppConstants.request(ServerPathUtil.getInstance()
						.get4SDelCommentUrl(), params);
			} catch (Exception e) {
				// The error is reported without details and reply stays null, so the method
				// returns null.
				ErrorReporter.getInstance().reportError();
			}
			// equalsIgnoreCase("") is just an empty-string test, so an empty reply is mapped to
			// null like a failure.
			if (reply != null && !reply.equalsIgnoreCase("")) {
				ret = reply;
			}
		}
		return ret;
	}

	/**
	 * Adds a comment with a score to the shop named by id; score is a string and is sent without
	 * checks.
	 */
	public static String addComment(String content, String id, String score) {
		String ret = null;
		UserInfo userInfo = SessionManager.getInstance().loadUserInfo();
		if (userInfo != null) {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("username", userInfo.getUsername());
			params.put("key", userInfo.getMailsessionid());
			params.put("realname", userInfo.getName());
			params.put("id", id);
			params.put("content", content);
			params.put("score", score);

			SessionManager.getInstance().getContext();
			AppConstants.getInstance();
			String reply = null;
			try {
				AppConstants.lastMessage = "";
				reply = AppConstants.request(ServerPathUtil.getInstance()
						.get4SCommentUrl(), params);
			} catch (Exception e) {
				ErrorReporter.getInstance().reportError();
			}
			if (reply != null && !reply.equalsIgnoreCase("")) {
				ret = reply;
			}
		}
		return ret;
	}

	/**
	 * Edits an existing comment: the text goes out under newcontent rather than content, and
	 * content_id selects which of the shop's comments changes.
	 */
	public static String editComment(String content, String id, String score,
			String content_id) {
		String ret = null;
		UserInfo userInfo = SessionManager.getInstance().loadUserInfo();
		if (userInfo != null) {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("username", userInfo.getUsername());
			params.put("key", userInfo.getMailsessionid());
			params.put("realname", userInfo.getName());
			params.put("id", id);
			params.put("newcontent", content);
			params.put("score", score);
			params.put("content_id", content_id);

			SessionManager.getInstance().getContext();
			AppConstants.getInstance();
			String reply = null;
			try {
				AppConstants.lastMessage = "";
				reply = AppConstants.request(ServerPathUtil.getInstance()
						.get4SEditCommentUrl(), params);
			} catch (Exception e) {
				ErrorReporter.getInstance().reportError();
			}
			// As in the other two methods, only a non-empty reply is returned, and otherwise the
			// result is null.
			if (reply != null && !reply.equalsIgnoreCase("")) {
				ret = reply;
			}
		}
		return ret;
	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static CommentService getInstance() {
		if (instance == null) {
			instance = new CommentService();
		}
		return instance;
	}
}
