package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;

/**
 * The delegate AroundInfoActivity keeps in a public field; nothing in the app reads it, so it holds
 * no state and does nothing.
 */
public class ActivityDelegate {

	/**
	 * The activity argument is accepted but not kept.
	 */
	public ActivityDelegate(Activity activity) {
	}
}
