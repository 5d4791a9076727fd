/*
 * Toggles a road segment's selection when its row is tapped, stores the new state through the
 * activity and refreshes the list, but refuses to deselect the last selected segment.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import mobi.welvoria.adapter.android.shsm.po.RoadSegment;
import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class RoadSegmentItemClickListener implements AdapterView.OnItemClickListener {

	final RoadSegmentActivity activity;

	RoadSegmentItemClickListener(RoadSegmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RoadSegment segment = activity.segmentAdapter.getSegment(position);

		// at least one segment has to stay selected
		if (RoadSegmentActivity.countSelected(activity.segments) <= 1) {
			if (segment.isSelected()) {
				ToastUtil.showToast(activity, "需要至少选取1个路段",
						Toast.LENGTH_SHORT).show();
			} else {
				// The flag is set from saveSegmentSelection's return value rather than directly
				// from the toggled value.
				segment.setSelected(activity.saveSegmentSelection(segment.getId(),
						!segment.isSelected()));
				activity.segmentAdapter.notifyDataSetChanged();
			}
		} else {
			segment.setSelected(activity.saveSegmentSelection(segment.getId(),
					!segment.isSelected()));
			activity.segmentAdapter.notifyDataSetChanged();
		}

	}

}
