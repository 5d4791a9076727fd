/*
 * Closes the road segment screen with RESULT_OK and an empty Intent, so the caller receives a
 * confirmation but no extras.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final RoadSegmentActivity activity;

	ConfirmClickListener(RoadSegmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
