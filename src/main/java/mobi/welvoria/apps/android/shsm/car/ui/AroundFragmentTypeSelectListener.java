/*
 * Turns the shop-type spinner's chosen label into a type code on the activity. It also enables or
 * disables the brand control for that type and reruns the shop search. As with the area spinner,
 * the first selection event is skipped.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.widget.AdapterView;

final class AroundFragmentTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final AroundFragmentActivity activity;

    boolean skipFirst = true;

    AroundFragmentTypeSelectListener(final AroundFragmentActivity aroundFragmentActivity) {
        activity = aroundFragmentActivity;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (skipFirst) {
            skipFirst = false;
        } else {
            // Labels are compared after trimming. The combined 4S store label gives "99" with
            // brand enabled; the repair-shop label gives "3" and the insurance-claim-centre label
            // gives "4", both with brand disabled. Any other label changes nothing and starts no
            // search.
            if (AroundFragmentActivity.shopTypeNames[position].trim().equalsIgnoreCase("4S&综合店")) {
                activity.selectedType = "99";
                AroundFragmentActivity.setBrandEnabled(activity, true);
                activity.searchShops();
            } else if (AroundFragmentActivity.shopTypeNames[position].trim().equalsIgnoreCase("汽修店")) {
                activity.selectedType = "3";
                AroundFragmentActivity.setBrandEnabled(activity, false);
                activity.searchShops();
            } else if (AroundFragmentActivity.shopTypeNames[position].trim().equalsIgnoreCase("保险理赔中心")) {
                activity.selectedType = "4";
                AroundFragmentActivity.setBrandEnabled(activity, false);
                activity.searchShops();
            }
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
        // With nothing selected, the type falls back to "99" only when the adapter's first item is
        // the combined-store label; otherwise selectedType keeps its value.
        if (activity.typeAdapter.getCount() > 0) {
            if (activity.typeAdapter.getItem(0).trim().equalsIgnoreCase("4S&综合店")) {
                activity.selectedType = "99";
            }
        }
    }
}
