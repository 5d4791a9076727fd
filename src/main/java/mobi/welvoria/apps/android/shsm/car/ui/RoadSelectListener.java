/*
 * Stores the label of each selected spinner row as the activity's traffic type; clearing the
 * selection changes nothing.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

final class RoadSelectListener implements OnItemSelectedListener {

	final RealTimeTrafficActivity activity;

	RoadSelectListener(RealTimeTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// 记录选中的路况类型
		activity.trafficType = RealTimeTrafficActivity.trafficStatusLabels[position];
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
