/*
 * Stores the chosen spinner entry as selectedAttribution, which the booking submit puts in front
 * of the licence plate.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.widget.AdapterView;

final class AroundInfoSpinnerListener implements AdapterView.OnItemSelectedListener {
	final AroundInfoActivity activity;

	AroundInfoSpinnerListener(final AroundInfoActivity aroundInfoActivity) {
		activity = aroundInfoActivity;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View v, final int pos, final long id) {
		// The adapter's items must be Strings, or this cast fails.
		activity.selectedAttribution = (String) parent.getAdapter().getItem(pos);
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {

	}
}
