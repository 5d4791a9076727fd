// Stand-in for the Baidu Mobile Statistics SDK (com.baidu.mobstat.StatService); written from the
// app's callers, not from the SDK. Statistics are not collected: every call does nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Page and event statistics; all calls do nothing.
 */
public class StatService {

	public static void setOn(Context context, int flags) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Fragment fragment) {
	}

	public static void onPause(Fragment fragment) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onEvent(Context context, String eventId, String label, int count) {
	}

	public static void onEventStart(Context context, String eventId, String label) {
	}

	public static void onEventEnd(Context context, String eventId, String label) {
	}
}
