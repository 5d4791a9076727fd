// Stand-in for the Baidu Navi SDK's route plan observer (com.baidu.navisdk.ui.widget.RoutePlanObserver);
// only its listener type, written from the app's OfflineDownloadListener, not from the SDK.
package com.baidu.navisdk.ui.widget;

/**
 * Holds the listener told to open the offline data download.
 */
public class RoutePlanObserver {

	/** Told to open the offline data download; the stand-in has no offline data to offer. */
	public interface IJumpToDownloadListener {

		void onJumpToDownloadOfflineData();
	}
}
