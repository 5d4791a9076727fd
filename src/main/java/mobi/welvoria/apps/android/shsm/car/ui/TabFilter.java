/*
 * Decides whether a tab switch may proceed: the third and fourth tabs are refused while LoginGuard
 * says a login is required, and every other tab is always accepted.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.utils.LoginGuard;
import mobi.welvoria.apps.android.shsm.car.views.TabSwitchFilter;

final class TabFilter implements TabSwitchFilter {
    final AroundInfoActivity activity;
    TabFilter(AroundInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean accept(int layoutId) {
        return !((layoutId == R.layout.item_middletabbar3_task || layoutId == R.layout.item_middletabbar4_task) && LoginGuard
                .checkLoginRequired(activity));
    }
}
