/*
 * Caches a road segment row's name text and check box for RoadSegmentAdapter.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class RoadSegmentViewHolder {

	TextView nameText;
	CheckBox checkBox;

	final RoadSegmentAdapter adapter;

	RoadSegmentViewHolder(RoadSegmentAdapter adapter) {
		this.adapter = adapter;
	}
}
