/*
 * Dialog button listener whose onClick is empty, so pressing that button keeps the app running and
 * takes no action of its own.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ExitCancelListener implements OnClickListener {
	final MainActivity activity;

	ExitCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 取消退出
	}
}
