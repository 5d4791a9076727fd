/*
 * Load-more callback for the shop's comment list.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.apps.android.shsm.car.views.LoadListener;

final class AroundInfoNextPageListener implements LoadListener {
	final AroundInfoActivity activity;

	AroundInfoNextPageListener(final AroundInfoActivity aroundInfoActivity) {
		activity = aroundInfoActivity;
	}

	@Override
	public final void onLoad() {
		// Requests the next page only while one remains; e.g. with 3 pages, index 1 asks for page
		// 2 and index 2 asks for nothing.
		if (activity.commentPageIndex + 1 < activity.commentPageCount) {
			new AroundInfoPageLoadTask(activity, AroundInfoActivity.storeId, String.valueOf(activity.commentPageIndex + 1)).execute();
		}
	}
}
