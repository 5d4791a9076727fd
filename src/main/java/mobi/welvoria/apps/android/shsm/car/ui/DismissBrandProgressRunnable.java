/*
 * Posted by BrandListTask to hide the fragment's cover view and close the shared loading dialog
 * after the brand load.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

import mobi.welvoria.apps.android.shsm.car.fragment.NavigationFragment4Around;

final class DismissBrandProgressRunnable implements Runnable {
    final BrandListTask task;

    DismissBrandProgressRunnable(BrandListTask task) {
        this.task = task;
    }

	@Override
	public final void run() {
		// If hiding the cover view throws, the exception is ignored and the dialog stays open.
		try {
			NavigationFragment4Around.instance.coverView.setVisibility(View.GONE);
			this.task.activity.loadingDialog.dismiss();
		} catch (Exception e) {
			;
		}
	}
}
