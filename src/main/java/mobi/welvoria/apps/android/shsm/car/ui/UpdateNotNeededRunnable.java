/*
 * Logs the update-not-needed statistics event with a count of 1, using the activity held by the
 * update-check thread that posted it.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import com.baidu.mobstat.StatService;

final class UpdateNotNeededRunnable implements Runnable {
	final CheckUpdateThread updateThread;

	UpdateNotNeededRunnable(CheckUpdateThread updateThread) {
		this.updateThread = updateThread;
	}

	@Override
	public final void run() {
		StatService.onEvent(updateThread.activity, "checkupdate_unneed",
				"pass", 1);
	}

}
