/*
 * Does nothing on click; LoginGuard uses it for the cancel button, so that button only closes the
 * dialog.
 */
package mobi.welvoria.apps.android.shsm.car.utils;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	NoOpClickListener() {
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
	}

}
