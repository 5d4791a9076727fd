/*
 * Posted by AroundShopListTask one second after the results are shown, to hide the fragment's
 * cover view and close the loading dialog.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

import mobi.welvoria.apps.android.shsm.car.fragment.NavigationFragment4Around;

final class HideProgressRunnable implements Runnable {
    final AroundShopListTask task;

    HideProgressRunnable(AroundShopListTask task) {
        this.task = task;
    }

	@Override
	public final void run() {
		// If hiding the cover view throws, the dialog is not closed and the exception is ignored.
		try {
			NavigationFragment4Around.instance.coverView.setVisibility(View.GONE);
			this.task.activity.loadingDialog.dismiss();
		} catch (Exception e) {
			;
		}
	}
}
