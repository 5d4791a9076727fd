/*
 * Dialog button handler that hands off to the login activity's exitApplication when the button is
 * pressed.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.DialogInterface;

final class LoginDialogConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final LoginActivity activity;

	LoginDialogConfirmListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.exitApplication();
	}
}
