/*
 * Click handler that opens the activity's end-date picker; AroundInfoShowDialogListener opens the
 * start-date one.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

final class AroundInfoPickerShowListener implements View.OnClickListener {
	final AroundInfoActivity activity;

	AroundInfoPickerShowListener(final AroundInfoActivity aroundInfoActivity) {
		activity = aroundInfoActivity;
	}

	@Override
	public final void onClick(final View v) {
		activity.endDatePicker.show();
	}
}
