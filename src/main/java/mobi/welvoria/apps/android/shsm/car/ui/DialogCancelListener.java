/*
 * Dialog button handler whose onClick body is empty, so pressing the button triggers no action of
 * its own.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	DialogCancelListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
