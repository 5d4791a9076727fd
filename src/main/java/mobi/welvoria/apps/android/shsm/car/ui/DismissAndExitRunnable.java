/*
 * Dismisses the violation screen's loading dialog, then finishes the activity using the static
 * enter and exit animations in place of the default transition.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.apps.android.shsm.car.R;

final class DismissAndExitRunnable implements Runnable {

	final ViolationFragmentActivity activity;

	DismissAndExitRunnable(ViolationFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Any exception from dismissing is swallowed so the finish below still runs.
			activity.loadingDialog.dismiss();
		} catch (Exception e) {
		}
		activity.finishDirectly();
		activity.overridePendingTransition(R.anim.static_in,
				R.anim.static_out);
	}

}
