/*
 * Click handler that reloads the violation list through the violation screen's loadViolations on
 * every click.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	final ViolationFragmentActivity activity;

	RefreshClickListener(ViolationFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadViolations();
	}

}
