/*
 * Reload callback that starts loading the store's discount list again by running a
 * DiscountLoadTask for the current store.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.apps.android.shsm.car.views.ReloadListener;

final class AroundInfoDetailListener implements ReloadListener {
    final AroundInfoActivity activity;

    AroundInfoDetailListener(final AroundInfoActivity aroundInfoActivity) {
        activity = aroundInfoActivity;
    }

    @Override
    public final void onReload() {
        // Reloads the discount list from requestPage, the first page.
        new DiscountLoadTask(activity, AroundInfoActivity.storeId, String.valueOf(activity.requestPage)).execute();
    }
}
