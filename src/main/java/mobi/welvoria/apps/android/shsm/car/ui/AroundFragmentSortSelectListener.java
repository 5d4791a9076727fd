/*
 * Handles the area spinner on the around screen: it stores the chosen area name on the activity
 * and reruns the shop search.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.widget.AdapterView;

final class AroundFragmentSortSelectListener implements AdapterView.OnItemSelectedListener {
    final AroundFragmentActivity activity;

    /**
     * True until the first selection event, which is then ignored; a Spinner reports its initial
     * item on layout, so this keeps that event from starting a search.
     */
    boolean skipFirst = true;

    AroundFragmentSortSelectListener(final AroundFragmentActivity aroundFragmentActivity) {
        activity = aroundFragmentActivity;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position,
            final long id) {

        if (skipFirst) {
            skipFirst = false;
        } else {

            // The position indexes areaNames directly, so the spinner's items must be in the same
            // order as that array.
            activity.selectedArea = AroundFragmentActivity.areaNames[position];

            activity.searchShops();
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
    }
}
