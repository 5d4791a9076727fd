/*
 * Negative-button handler of the car cancel dialog: it does nothing, so pressing it only closes
 * the dialog and starts no task.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.DialogInterface;

final class CarCancelNoOpListener implements DialogInterface.OnClickListener {
	final CarLongClickListener longClickListener;

	CarCancelNoOpListener(CarLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing happens here
	}
}
