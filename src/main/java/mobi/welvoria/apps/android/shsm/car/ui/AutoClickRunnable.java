/*
 * Simulates a tap on the given image view, then posts the activity's refresh task to its handler
 * to run after the activity's refresh interval.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.widget.ImageView;

final class AutoClickRunnable implements Runnable {

	final RealTimeTrafficActivity_BAK activity;
	private final ImageView view;

	AutoClickRunnable(RealTimeTrafficActivity_BAK activity, ImageView view) {
		this.activity = activity;
		this.view = view;
	}
	@Override
	public final void run() {
		view.performClick();
		activity.handler.postDelayed(activity.refreshTask, activity.refreshInterval);
	}

}
