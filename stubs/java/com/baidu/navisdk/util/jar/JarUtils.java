// Stand-in for the Baidu Navi SDK's resource helper (com.baidu.navisdk.util.jar.JarUtils); written
// from RGZoomButtonView, not from the SDK.
package com.baidu.navisdk.util.jar;

import android.app.Application;
import android.content.res.Resources;

/**
 * Gives the running application's Resources, where RGZoomButtonView's drawables are.
 */
public class JarUtils {

	/** The application from android.app.ActivityThread.currentApplication(), read by reflection. */
	public static Resources getResources() {
		try {
			Application application = (Application) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			return application.getResources();
		} catch (Exception e) {
			throw new IllegalStateException("no running application", e);
		}
	}
}
