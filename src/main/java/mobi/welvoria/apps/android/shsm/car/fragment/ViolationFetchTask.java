/*
 * Refreshes the nearby-violation summary. onPreExecute cancels the pending refreshTask, records
 * lastRefreshTime, clears locationData and requests a new fix. doInBackground waits for
 * LocationListener to fill locationData and then queries violations within radius 500 of it.
 * onPostExecute stops location updates, shows the count or a failure text, and reposts
 * refreshTask.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.RoadViolationInfo;
import mobi.welvoria.apps.android.shsm.car.ui.MapApplication;
import mobi.welvoria.apps.android.shsm.car.utils.ElapsedTimeFormatter;

final class ViolationFetchTask extends AsyncTask {

	public ViolationFetchTask(CarFragment carFragment) {
		fragment = carFragment;
	}

	private Void loadNearbyViolations() {

		// Wait up to ten seconds for a location fix before querying
		int i = 10;
		// Each empty check sleeps 1000 ms and uses one of the ten tries; if all ten pass without a
		// fix, violations stays null.
		while (i > 0) {

			if (CarFragment.locationData == null) {
				i--;
				try {
					Thread.sleep(1000L);
				} catch (Exception e) {
					e.printStackTrace();
				}
				continue;
			}

			longitude = String.valueOf(CarFragment.locationData.longitude);
			latitude = String.valueOf(CarFragment.locationData.latitude);
			mobi.welvoria.adapter.android.shsm.api.ViolationService
					.getInstance();
			violations = mobi.welvoria.adapter.android.shsm.api.ViolationService
					.listViolations(longitude, latitude, radius, area);

			break;
		}

		return null;
	}

	@Override
	protected final Object doInBackground(Object... obj) {
		return loadNearbyViolations();
	}

	@Override
	protected final void onPostExecute(Object result) {

		MapApplication.getInstance().stopLocation();

		// A null list means no fix or a failed query; an empty list still counts as success and
		// shows a count of 0.
		if (violations != null) {
			fragment.violationNumText.setText("附近有" + violations.size()
					+ "处违章高发点");

			String str = ElapsedTimeFormatter
					.formatElapsed(CarFragment.lastRefreshTime);
			fragment.violationUpdateText.setText(str);
			// An empty elapsed string hides the label.
			if (!str.equalsIgnoreCase(""))
				fragment.violationUpdateText.setVisibility(View.VISIBLE);
			else
				fragment.violationUpdateText.setVisibility(View.GONE);
		} else {
			// On failure, lastRefreshTime is reset to null and the update label is hidden and
			// emptied.
			CarFragment.lastRefreshTime = null;
			fragment.violationNumText.setText("获取周边违章数据失败");

			fragment.violationUpdateText.setVisibility(View.GONE);
			fragment.violationUpdateText.setText("");
		}

		// Both outcomes post the next refresh 300000 ms (five minutes) later; onPreExecute's
		// removeCallbacks drops that post before a new fetch.
		fragment.handler.postDelayed(fragment.refreshTask, 300000L);
	}

	@Override
	protected final void onPreExecute() {
		try {
			fragment.handler.removeCallbacks(fragment.refreshTask);
		} catch (Exception e) {
		}

		fragment.violationNumText.setText("正在获取周边违章数据");
		fragment.violationUpdateText.setVisibility(View.GONE);
		fragment.violationUpdateText.setText("");

		CarFragment.lastRefreshTime = Long.valueOf(System.currentTimeMillis());

		try {
			// locationData is reset before the request so a fix from an earlier run cannot end
			// this run's wait.
			CarFragment.locationData = null;
			try {
				MapApplication.getInstance().stopLocation();
			} catch (Exception e) {
			}
			MapApplication.getInstance().requestLocation(
					fragment.getActivity(), fragment.locationListener);
		} catch (Exception e) {
		}

	}

	private String latitude;
	private String longitude;
	private String area;
	private String radius = "500";

	private List<RoadViolationInfo> violations;
	final CarFragment fragment;

}
