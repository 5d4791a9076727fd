/*
 * Reload callback from the traffic view; it reruns the traffic query through a new
 * TrafficQueryTask with an empty road name.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.apps.android.shsm.car.views.ReloadListener;

final class ReloadTrafficListener implements ReloadListener {

	final RealTimeTrafficActivity activity;

	ReloadTrafficListener(RealTimeTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReload() {
		TrafficQueryTask trafficQueryTask = new TrafficQueryTask(activity, "");
		trafficQueryTask.execute();
	}

}
