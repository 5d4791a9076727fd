/*
 * Dialog button handler for the violation screen that takes no action of its own when its button
 * is pressed.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	final ViolationFragmentActivity activity;

	DialogDismissListener(ViolationFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
