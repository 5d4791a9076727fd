/*
 * Initialises the map and, only when that leaves mapReady set, requests a location update, resumes
 * and shows the map view and forces a redraw.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

final class RefreshMapRunnable implements Runnable {

	final ViolationFragmentActivity activity;

	RefreshMapRunnable(ViolationFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initMap();
		if (activity.mapReady) {
			MapApplication.getInstance().requestLocation(
					activity, activity.locationListener);
			activity.mapView.onResume();
			activity.mapView.setVisibility(View.VISIBLE);
			activity.mapView.refresh();
		}
	}

}
