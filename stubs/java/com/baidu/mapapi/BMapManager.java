// Stand-in for the Baidu Map SDK's manager (com.baidu.mapapi.BMapManager); written from the
// app's callers (MapApplication, AroundFragmentActivity, ViolationFragmentActivity), not from the SDK.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Checks the map key. The app ships only the placeholder key, so the check always refuses:
 * init reports permission error 300 and returns false. Nothing else waits on it.
 */
public class BMapManager {

	/** Permission error reported for a key that is refused. */
	private static final int PERMISSION_KEY_REFUSED = 300;

	public BMapManager(Context context) {
	}

	/**
	 * Reports the refused key to the listener at once.
	 *
	 * @return false: the key is not accepted
	 */
	public boolean init(String key, MKGeneralListener listener) {
		if (listener != null) {
			listener.onGetPermissionState(PERMISSION_KEY_REFUSED);
		}
		return false;
	}
}
