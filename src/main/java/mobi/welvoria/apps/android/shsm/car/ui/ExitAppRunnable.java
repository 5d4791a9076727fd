/*
 * Waits about 100 ms, ignoring any interruption, then ends the whole process with System.exit(0).
 */
package mobi.welvoria.apps.android.shsm.car.ui;

final class ExitAppRunnable implements Runnable {

	final LoginActivity activity;

	ExitAppRunnable(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		try {
			Thread.sleep(100);
		} catch (Exception e) {
		}
		System.exit(0);
	}
}
