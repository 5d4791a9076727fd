// Stand-in for the Baidu Navi SDK's engine manager (com.baidu.navisdk.BNaviEngineManager); only its
// listener type, written from the app's NaviInitListener, not from the SDK.
package com.baidu.navisdk;

/**
 * Holds the engine start listener that BaiduNaviManager.initEngine reports to.
 */
public class BNaviEngineManager {

	/** Told how the navigation engine start goes. */
	public interface NaviEngineInitListener {

		void engineInitStart();

		void engineInitSuccess();

		void engineInitFail();
	}
}
