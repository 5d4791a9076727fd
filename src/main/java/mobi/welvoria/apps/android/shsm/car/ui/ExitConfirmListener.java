package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Positive button of the exit dialog; any click quits through MainActivity.logout.
 */
final class ExitConfirmListener implements OnClickListener {
	final MainActivity activity;

	ExitConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 退出程序
		activity.logout();
	}
}
