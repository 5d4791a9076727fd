/*
 * Handles a click on one row's arrow by flipping that row's flag through setExpanded, which also
 * collapses every other row and refreshes the list. The position is the one the row had when it
 * was bound.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import android.view.View;

final class RoadViolationToggleListener implements View.OnClickListener {
    final RoadViolationAdapter adapter;

    private final int position;

    RoadViolationToggleListener(RoadViolationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.expandedStates.get(position)) {
            this.adapter.setExpanded(position, false);
        } else {
            this.adapter.setExpanded(position, true);
        }
    }

}
