/*
 * Caches the child views of one road violation row. RoadViolationAdapter stores it as the row's
 * tag and reuses it when the view is recycled.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RoadViolationViewHolder {

    final RoadViolationAdapter adapter;

    RoadViolationViewHolder(RoadViolationAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView operatorView;
    ImageView indicatorView;
    TextView summaryView;
    LinearLayout detailLayout;
    TextView detailView;

}
