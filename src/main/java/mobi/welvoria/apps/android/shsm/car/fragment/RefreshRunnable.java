/*
 * Runnable that CarFragment.onCreate stores as refreshTask; each run starts a new
 * ViolationFetchTask and discards any exception that execute throws.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

final class RefreshRunnable implements Runnable {
	final CarFragment fragment;

	RefreshRunnable(CarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			new ViolationFetchTask(fragment).execute();
		} catch (Exception e) {
		}
	}
}
