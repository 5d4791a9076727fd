/*
 * Closes the traffic info search screen by finishing its activity when the button is clicked.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

final class TrafficSearchCloseClickListener implements View.OnClickListener {

	final TrafficInfoSearchActivity activity;

	TrafficSearchCloseClickListener(TrafficInfoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
