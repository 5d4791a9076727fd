/*
 * Dialog button handler whose onClick does nothing; it holds its owning LicenseLongClickListener
 * without using it.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

	final LicenseLongClickListener owner;

	NoOpDialogListener(LicenseLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}
