/*
 * Keeps process-wide session state: the stored user record, the app's SharedPreferences and two
 * system services. init must run with a Context before getContext or the preference getters are
 * used, because the getters' lazy fallbacks read that context. The static user methods work
 * through UserInfo's own save, resume and remove, so they need no instance.
 */
package mobi.welvoria.adapter.android.shsm.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.apps.android.shsm.car.settings.TrafficInfoKeys;

public final class SessionManager {

	private static SessionManager sessionManagerInstance = null;

	public static SessionManager getInstance() {
		if (sessionManagerInstance == null) {
			sessionManagerInstance = new SessionManager();
		}
		return sessionManagerInstance;
	}

	/**
	 * isSavePass sets the shouldSave flag to "true" or clears it to null before saving. The method
	 * returns true if save returns normally, and false if an exception was caught and printed.
	 */
	public static boolean saveUserInfo(UserInfo userInfo, boolean isSavePass) {
		if (userInfo == null)
			Log.e("UserInfo", "--userInfo--null----");
		try {
			if (isSavePass) {
				userInfo.setShouldSave("true");
			} else {
				userInfo.setShouldSave(null);
			}
			userInfo.save();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Always builds a new UserInfo and lets resume fill it, so the result is never null.
	 */
	public static UserInfo loadUserInfo() {
		UserInfo userInfo = new UserInfo();
		userInfo.resume();
		return userInfo;
	}

	/**
	 * Removes the stored record, then calls resume on the same object. The object is discarded and
	 * only the true or false outcome is returned.
	 */
	public static boolean clearUserInfo() {
		try {
			UserInfo userInfo = new UserInfo();
			userInfo.remove();
			userInfo.resume();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private List<Map<String, String>> cachedList;
	private Context context;
	private SharedPreferences carInfoPrefs;
	private SharedPreferences carPrefs;
	private SharedPreferences settingPrefs;
	private SharedPreferences userPrefs;

	private TelephonyManager telephonyManager;
	private WifiManager wifiManager;

	private SessionManager() {

	}

	/**
	 * Opens the user, carinfocache and setting preference files in private mode, looks up the
	 * telephony and wifi services, and clears cachedList. carPrefs is not opened here; it is
	 * created on the first getCarPrefs call.
	 */
	public final void init(Context context) {
		this.context = context;
		this.userPrefs = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		this.carInfoPrefs = context.getSharedPreferences(
				"carinfocache", Context.MODE_PRIVATE);
		this.settingPrefs = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		this.telephonyManager = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE));
		this.wifiManager = ((WifiManager) context
				.getSystemService(Context.WIFI_SERVICE));
		this.cachedList = null;
		UserInfo userInfo = new UserInfo();
		userInfo.resume();
	}

	public final Context getContext() {
		return context;
	}

	public final SharedPreferences getUserPrefs() {
		if (userPrefs == null) {
			this.userPrefs = context.getSharedPreferences("user",
					Context.MODE_PRIVATE);
		}
		return userPrefs;
	}

	public final SharedPreferences getCarPrefs() {
		if (this.carPrefs == null) {
			this.carPrefs = this.context.getSharedPreferences(
					TrafficInfoKeys.trafficInfoKeyWord, Context.MODE_PRIVATE);
		}
		return this.carPrefs;
	}

	public final SharedPreferences getCarInfoPrefs() {
		if (this.carInfoPrefs == null) {
			this.carInfoPrefs = this.context.getSharedPreferences(
					"carinfocache", Context.MODE_PRIVATE);
		}
		return this.carInfoPrefs;
	}

}
