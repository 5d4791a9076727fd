/*
 * Logs the update-needed statistics event with a count of 1, using the activity of the
 * update-check thread that posted it.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import com.baidu.mobstat.StatService;

final class UpdateNeededRunnable implements Runnable {
	final CheckUpdateThread updateThread;

	UpdateNeededRunnable(CheckUpdateThread updateThread) {
		this.updateThread = updateThread;
	}

	@Override
	public final void run() {
		StatService.onEvent(updateThread.activity, "checkupdate_need", "pass",
				1);
	}

}
