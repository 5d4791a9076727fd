/*
 * Shows RoadSegment rows in the item_road_seg layout, each with its name and a check box that
 * mirrors the segment's selected flag. The adapter copies the given list once and has no setter or
 * notifier of its own, so later changes to the public segments list show only after
 * notifyDataSetChanged is called.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.RoadSegment;
import mobi.welvoria.apps.android.shsm.car.R;

public final class RoadSegmentAdapter extends BaseAdapter {
	public List<RoadSegment> segments = new ArrayList<RoadSegment>();
	private Activity activity = null;

	public RoadSegmentAdapter(Activity act, List<RoadSegment> segs) {
		activity = act;
		segments.clear();

		if (segs != null) {
			segments.addAll(segs);
		}
	}

	public final RoadSegment getSegment(int position) {
		return segments.get(position);
	}

	public final int getCount() {
		return segments.size();
	}

	public final Object getItem(int position) {
		return getSegment(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		RoadSegmentViewHolder holder = null;
		if (rowView == null) {
			LayoutInflater li = LayoutInflater.from(activity);
			rowView = li.inflate(R.layout.item_road_seg, null);
			holder = new RoadSegmentViewHolder(this);
			holder.nameText = (TextView) rowView.findViewById(R.id.txtRoadName);
			holder.checkBox = (CheckBox) rowView.findViewById(R.id.ckBox);
			rowView.setTag(holder);
		} else {
			holder = (RoadSegmentViewHolder) rowView.getTag();
		}

		// The check state is set from isSelected on every bind, so a reused row never keeps an
		// earlier row's state; nothing here writes a tap back to the segment.
		holder.checkBox.setChecked(segments.get(position).isSelected());
		holder.nameText.setText(segments.get(position).getName());

		return rowView;
	}
}
