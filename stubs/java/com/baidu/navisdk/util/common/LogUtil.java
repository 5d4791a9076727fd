// Stand-in for the Baidu Navi SDK's log helper (com.baidu.navisdk.util.common.LogUtil); written from
// RGZoomButtonView, not from the SDK.
package com.baidu.navisdk.util.common;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class LogUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
