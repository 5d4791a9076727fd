/*
 * Shows road violation records as rows whose summary can open a detail panel, with at most one row
 * open at a time. expandedStates holds one flag per item in roadViolations, and getView reads the
 * flag at the same index, so the two lists must change together. setItems replaces both on the UI
 * thread and resets every flag to collapsed. A click on a row's arrow goes through
 * RoadViolationToggleListener to setExpanded, which rewrites the flags and posts a refresh through
 * RoadViolationRefreshTask.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.RoadViolationInfo;
import mobi.welvoria.apps.android.shsm.car.R;

public final class RoadViolationAdapter extends BaseAdapter {

    private Activity activity;

    public List<RoadViolationInfo> roadViolations = new ArrayList<RoadViolationInfo>();

    /**
     * Runs parallel to roadViolations: entry i is true when row i shows its detail panel. It is
     * package-visible so the toggle listener can read it.
     */
    List<Boolean> expandedStates = new ArrayList<Boolean>();

    public RoadViolationAdapter(Activity activity) {
        this.activity = activity;
        this.roadViolations.clear();
        this.resetExpandedStates();
    }

    /**
     * Gives every current item a collapsed flag, which keeps both lists the same length after
     * roadViolations changes.
     */
    private void resetExpandedStates() {
        this.expandedStates.clear();
        if (this.roadViolations != null) {
            for (int i = 0; i < this.roadViolations.size(); i += 1) {
                this.expandedStates.add(false);
            }
        }
    }

    private void notifyDataChangedOnUiThread() {
        this.activity.runOnUiThread(new RoadViolationRefreshTask(this));
    }



    /**
     * Sets the flag at position and clears all the others, so opening one row closes any other.
     * With flags [false, true, false], setExpanded(0, true) gives [true, false, false]. A position
     * outside the list leaves every flag false.
     */
    public final void setExpanded(int position, boolean expanded) {
        for (int i = 0; i < this.expandedStates.size(); i += 1) {
            if (i == position) {
                this.expandedStates.set(i, expanded);
            } else {
                this.expandedStates.set(i, false);
            }
        }
        this.notifyDataChangedOnUiThread();
    }

    public final void setItems(final List<RoadViolationInfo> roadViolations) {
        // Items and flags change on the UI thread, where getView reads them.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                RoadViolationAdapter.this.roadViolations.clear();
                if (roadViolations != null) {
                    RoadViolationAdapter.this.roadViolations.addAll(roadViolations);
                }
                resetExpandedStates();
            }
        });
        // This refresh is queued after the replacement runnable. From a background thread it
        // therefore runs once the new items and flags are in place; on the UI thread both run at
        // once, in this order.
        this.notifyDataChangedOnUiThread();
    }

    @Override
    public final int getCount() {
        return roadViolations.size();
    }

    @Override
    public final Object getItem(int position) {
        return roadViolations.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RoadViolationViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_road_violation, null);
            holder = new RoadViolationViewHolder(this);
            holder.indicatorView = (ImageView) convertView.findViewById(R.id.imageViewIndicator4ItemRoadViolation);
            holder.operatorView = (ImageView) convertView.findViewById(R.id.imageViewOperator4ItemRoadViolation);
            holder.summaryView = (TextView) convertView.findViewById(R.id.textViewSummary4ItemRoadViolation);
            holder.detailLayout = (LinearLayout)  convertView.findViewById(R.id.linearlayoutDetail4ItemRoadViolation);
            holder.detailView = (TextView) convertView.findViewById(R.id.textViewRoadViolationDetail4ItemRoadViolation);
            convertView.setTag(holder);
        } else {
            holder = (RoadViolationViewHolder) convertView.getTag();
        }

        RoadViolationInfo rv = this.roadViolations.get(position);
        // Color.parseColor throws on a null or malformed string, and the row then falls back to
        // white.
        try {
            convertView.setBackgroundColor(Color.parseColor(rv.getBgcolor()));
        } catch(Exception e) {
            convertView.setBackgroundColor(this.activity.getResources().getColor(R.color.color_white));
        }

        // Status "1" picks the middle indicator and "2" the high one. Null, "0" and any other
        // value show the low one.
        if(rv.getStatus() == null || rv.getStatus().equalsIgnoreCase("0")) {
            holder.indicatorView.setImageResource(R.drawable.icon_low_level);
        } else if(rv.getStatus().equalsIgnoreCase("1")) {
            holder.indicatorView.setImageResource(R.drawable.icon_mid_level);
        } else if(rv.getStatus().equalsIgnoreCase("2")) {
            holder.indicatorView.setImageResource(R.drawable.icon_high_level);
        } else {
            holder.indicatorView.setImageResource(R.drawable.icon_low_level);
        }

        // Reads the flag at the same index as the item, so expandedStates must be at least as long
        // as roadViolations.
        if (this.expandedStates.get(position)) {
            holder.operatorView.setImageResource(R.drawable.img_arrow_up);
        } else {
            holder.operatorView.setImageResource(R.drawable.img_arrow_down);
        }

        // Replaced on every bind because a recycled view may now show another position.
        holder.operatorView.setOnClickListener(new RoadViolationToggleListener(this, position));

        holder.summaryView.setText(rv.getInfo());
        try {
            // Summary and detail use the same font color string but fall back to different
            // defaults: brown for the summary, grey for the detail.
            holder.summaryView.setTextColor(Color.parseColor(rv.getFontcolor()));
        } catch(Exception e) {
            holder.summaryView.setTextColor(this.activity.getResources().getColor(R.color.color_std_brown_value));
        }

        holder.detailView.setText(rv.getDetail());
        try {
            holder.detailView.setTextColor(Color.parseColor(rv.getFontcolor()));
        } catch(Exception e) {
            holder.detailView.setTextColor(this.activity.getResources().getColor(R.color.color_std_grey_value));
        }
        try {
            holder.detailLayout.setBackgroundColor(Color.parseColor(rv.getDetailbgcolor()));
        } catch(Exception e) {
            holder.detailLayout.setBackgroundColor(Color.LTGRAY);
        }

        // Set on every bind, both ways, so a recycled view never keeps another row's open state.
        if (this.expandedStates.get(position)) {
            holder.detailLayout.setVisibility(View.VISIBLE);
        } else {
            holder.detailLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

}
