/*
 * Click handler that closes the real-time traffic screen by finishing its activity; nothing is
 * saved or cleared first.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class RealTimeTrafficCloseClickListener implements OnClickListener {

	final RealTimeTrafficActivity activity;

	RealTimeTrafficCloseClickListener(RealTimeTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
