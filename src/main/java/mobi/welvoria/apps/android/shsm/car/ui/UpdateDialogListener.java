/*
 * Dialog click listener handed to the update check; its handler is empty, so pressing that button
 * triggers no action here.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class UpdateDialogListener implements OnClickListener {

	final CheckUpdateThread updateThread;

	UpdateDialogListener(CheckUpdateThread updateThread) {
		this.updateThread = updateThread;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 取消更新
	}

}
