// Stand-in for the Baidu Navi SDK's manager (com.baidu.navisdk.BaiduNaviManager); written from the
// app's callers (AroundInfoActivity, LocateAndNavigateTask, NavigatorListener, NavigationStartListener),
// not from the SDK.
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.navisdk.util.verify.BNKeyVerifyListener;

/**
 * Starts the navigation engine and hands a route to the app's navigator screen. The app ships
 * only a placeholder key, so the key check always refuses; nothing else waits on it. No route is
 * planned: launchNavigator hands on the start and end it was given, under the KEY_* names.
 */
public class BaiduNaviManager {

	/** Bundle keys of launchNavigator's start and end (latitude/longitude as double, name as String). */
	public static final String KEY_START_LATITUDE = "start_latitude";
	public static final String KEY_START_LONGITUDE = "start_longitude";
	public static final String KEY_START_NAME = "start_name";
	public static final String KEY_END_LATITUDE = "end_latitude";
	public static final String KEY_END_LONGITUDE = "end_longitude";
	public static final String KEY_END_NAME = "end_name";

	/** Code and reason onVerifyFailed gets for the refused key. */
	private static final int VERIFY_KEY_REFUSED = 1;
	private static final String VERIFY_KEY_REFUSED_REASON = "navigation key refused: placeholder key";

	private static final BaiduNaviManager instance = new BaiduNaviManager();

	/** Told when the navigator screen is to be opened, with the route as a Bundle. */
	public interface OnStartNavigationListener {

		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	private BaiduNaviManager() {
	}

	public static BaiduNaviManager getInstance() {
		return instance;
	}

	/**
	 * Reports engineInitStart then engineInitSuccess, and the key check's refusal, at once.
	 *
	 * @param sdPath
	 *            storage for offline data; the stand-in stores nothing
	 */
	public void initEngine(Activity activity, String sdPath,
			BNaviEngineManager.NaviEngineInitListener initListener, String key,
			BNKeyVerifyListener keyVerifyListener) {
		if (initListener != null) {
			initListener.engineInitStart();
			initListener.engineInitSuccess();
		}
		if (keyVerifyListener != null) {
			keyVerifyListener.onVerifyFailed(VERIFY_KEY_REFUSED, VERIFY_KEY_REFUSED_REASON);
		}
	}

	/**
	 * Hands listener.onJumpToNavigator a Bundle with the given start and end.
	 *
	 * option1, option2 and option3 are route options; no route is planned, so they are not used.
	 */
	public void launchNavigator(Activity activity, double startLatitude, double startLongitude,
			String startName, double endLatitude, double endLongitude, String endName,
			int option1, boolean option2, int option3, OnStartNavigationListener listener) {
		Bundle configParams = new Bundle();
		configParams.putDouble(KEY_START_LATITUDE, startLatitude);
		configParams.putDouble(KEY_START_LONGITUDE, startLongitude);
		configParams.putString(KEY_START_NAME, startName);
		configParams.putDouble(KEY_END_LATITUDE, endLatitude);
		configParams.putDouble(KEY_END_LONGITUDE, endLongitude);
		configParams.putString(KEY_END_NAME, endName);
		listener.onJumpToNavigator(configParams);
	}

	/** The stand-in shows no wait dialog while launching, so there is none to dismiss. */
	public void dismissWaitProgressDialog() {
	}
}
