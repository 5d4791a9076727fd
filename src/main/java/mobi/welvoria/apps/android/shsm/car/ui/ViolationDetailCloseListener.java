/*
 * Closes the violation detail screen by finishing its activity on any click.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

final class ViolationDetailCloseListener implements View.OnClickListener {

	final ViolationDetailActivity activity;

	ViolationDetailCloseListener(ViolationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
