/*
 * Shows the violation list container when it is GONE and hides it otherwise, so an INVISIBLE
 * container is switched to GONE, not shown.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

final class ToggleVisibilityClickListener implements View.OnClickListener {

	final ViolationFragmentActivity activity;

	ToggleVisibilityClickListener(ViolationFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.listContainer.getVisibility() == View.GONE) {
			activity.listContainer.setVisibility(View.VISIBLE);
		} else {
			activity.listContainer.setVisibility(View.GONE);
		}
	}

}
