package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.apps.android.shsm.car.views.ReloadListener;

final class AroundInfoSubmitListener implements ReloadListener {
	final AroundInfoActivity activity;

	AroundInfoSubmitListener(final AroundInfoActivity aroundInfoActivity) {
		activity = aroundInfoActivity;
	}

	@Override
	public final void onReload() {
		// Reloads the first page for the current city; cityCode is sent as text.
		new AroundInfoLoadTask(activity, AroundInfoActivity.storeId, String.valueOf(activity.requestPage)).execute();
	}
}
