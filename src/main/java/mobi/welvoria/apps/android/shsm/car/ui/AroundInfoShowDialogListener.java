/*
 * Click handler that opens the activity's start-date picker; AroundInfoPickerShowListener opens
 * the end-date one.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

final class AroundInfoShowDialogListener implements View.OnClickListener {
	final AroundInfoActivity activity;

	AroundInfoShowDialogListener(final AroundInfoActivity aroundInfoActivity) {
		activity = aroundInfoActivity;
	}

	@Override
	public final void onClick(final View v) {
		activity.startDatePicker.show();
	}
}
