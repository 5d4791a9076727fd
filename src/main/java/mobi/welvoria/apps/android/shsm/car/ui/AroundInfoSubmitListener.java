package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.apps.android.shsm.car.views.ReloadListener;

final class AroundInfoSubmitListener implements ReloadListener {
	final AroundInfoActivity activity;

	AroundInfoSubmitListener(final AroundInfoActivity aroundInfoActivity) {
		activity = aroundInfoActivity;
	}

	@Override
	public final void onReload() {
		// Reloads the shop's comments from requestPage, the first page; the page is sent as text.
		new AroundInfoLoadTask(activity, AroundInfoActivity.storeId, String.valueOf(activity.requestPage)).execute();
	}
}
