/*
 * Handles the login button of LoginGuard's dialog by starting LoginPopUpActivity from the activity
 * that showed the dialog; the dialog and which arguments are ignored.
 */
package mobi.welvoria.apps.android.shsm.car.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import mobi.welvoria.apps.android.shsm.car.ui.LoginPopUpActivity;

final class LoginPopUpClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	LoginPopUpClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		Intent intent = new Intent(activity, LoginPopUpActivity.class);
		activity.startActivity(intent);
	}

}
