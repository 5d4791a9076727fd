/*
 * Load-more callback that appends the next discount page through a DiscountAppendTask while pages
 * remain.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.apps.android.shsm.car.views.LoadListener;

final class AroundInfoPrevPageListener implements LoadListener {
    final AroundInfoActivity activity;

    AroundInfoPrevPageListener(final AroundInfoActivity aroundInfoActivity) {
        activity = aroundInfoActivity;
    }

    @Override
    public final void onLoad() {
        // With discountPageCount 3, indices 0 and 1 load a further page and index 2 loads nothing.
        if (activity.discountPageIndex + 1 < activity.discountPageCount) {
            new DiscountAppendTask(activity, AroundInfoActivity.storeId, String.valueOf(activity.discountPageIndex + 1)).execute();
        }
    }
}
