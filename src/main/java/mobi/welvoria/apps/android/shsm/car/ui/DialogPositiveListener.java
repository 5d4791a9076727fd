/*
 * Dialog button handler that exits the whole application through the violation screen, whatever
 * button index the dialog passes in.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.DialogInterface;

final class DialogPositiveListener implements DialogInterface.OnClickListener {

	final ViolationFragmentActivity activity;

	DialogPositiveListener(ViolationFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitApplication();
	}

}
