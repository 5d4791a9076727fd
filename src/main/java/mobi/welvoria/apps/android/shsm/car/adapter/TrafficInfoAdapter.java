/*
 * Shows traffic info records as rows of time, source and text, colored from each record's own font
 * and background color strings. The constructor copies the records into trafficInfos. After that,
 * clearTrafficInfos and setTrafficInfos each post the change and then a refresh task to the UI
 * thread, in that order, so the refresh follows the change. getView reuses row views through
 * TrafficInfoViewHolder tags.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.TrafficInfo;
import mobi.welvoria.apps.android.shsm.car.R;

public final class TrafficInfoAdapter extends BaseAdapter {

    private Activity context;

    /**
     * Public and mutable. getCount and getView read it on the UI thread, where the two setters
     * also change it.
     */
    public List<TrafficInfo> trafficInfos = new ArrayList<TrafficInfo>();

    public TrafficInfoAdapter(Activity context, List<TrafficInfo> trafficInfos) {
        this.context = context;
        this.trafficInfos.clear();
        if (trafficInfos != null) {
            this.trafficInfos.addAll(trafficInfos);
        }
    }

    /**
     * The change and the refresh run on the UI thread so this may be called from a background
     * thread.
     */
    public final void clearTrafficInfos() {
        this.context.runOnUiThread(new Runnable() {
            public void run() {
                if (TrafficInfoAdapter.this.trafficInfos != null) {
                    TrafficInfoAdapter.this.trafficInfos.clear();
                }
            }
        });
        // Posted after the clearing runnable, so the refresh sees the emptied list.
        this.context.runOnUiThread(new TrafficInfoClearTask(this));
    }

    /**
     * Replaces the items with a copy of the given list, on the UI thread; null leaves the adapter
     * empty.
     */
    public final void setTrafficInfos(final List<TrafficInfo> trafficInfos) {
        this.context.runOnUiThread(new Runnable() {
            public void run() {
                TrafficInfoAdapter.this.trafficInfos.clear();
                if (trafficInfos != null) {
                    TrafficInfoAdapter.this.trafficInfos.addAll(trafficInfos);
                }
            }
        });
        // Posted after the replacing runnable for the same reason. runOnUiThread queues tasks from
        // one thread in the order given, and on the UI thread it runs them at once.
        this.context.runOnUiThread(new TrafficInfoUpdateTask(this));
    }

    @Override
    public final int getCount() {
        return trafficInfos.size();
    }

    @Override
    public final Object getItem(int position) {
        return trafficInfos.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TrafficInfoViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trafficinfo, null);
            holder = new TrafficInfoViewHolder(this);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.txtTrafficInfoTime);
            holder.sourceView = (TextView) convertView
                    .findViewById(R.id.txtTrafficInfoSource);
            holder.infoView = (TextView) convertView
                    .findViewById(R.id.txtTrafficInfoDetail);
            convertView.setTag(holder);
        } else {
            holder = (TrafficInfoViewHolder) convertView.getTag();
        }

        // Each bind overwrites all three texts, so a recycled row shows only the current record.
        holder.timeView.setText(trafficInfos.get(position).getTime());
        holder.sourceView.setText(trafficInfos.get(position).getSource());
        holder.infoView.setText(trafficInfos.get(position).getInfo());
        // A null or malformed color string makes Color.parseColor throw: the text falls back to the
        // standard grey and the background to white.
        try {
            // All three views parse the same color string, so a single parse failure turns all
            // three grey.
            holder.timeView.setTextColor(Color.parseColor(trafficInfos.get(position).getFontcolor()));
            holder.sourceView.setTextColor(Color.parseColor(trafficInfos.get(position).getFontcolor()));
            holder.infoView.setTextColor(Color.parseColor(trafficInfos.get(position).getFontcolor()));
        } catch (Exception e) {
            int grey = context.getResources().getColor(R.color.color_std_grey_value);
            holder.timeView.setTextColor(grey);
            holder.sourceView.setTextColor(grey);
            holder.infoView.setTextColor(grey);
        }
        // The inflated row's root must be a LinearLayout. Its first child, not the root itself,
        // gets the record's background.
        LinearLayout ll = (LinearLayout) convertView;
        try {
            ll.getChildAt(0).setBackgroundColor(Color.parseColor(trafficInfos.get(position).getBgcolor()));
        } catch (Exception e) {
            ll.getChildAt(0).setBackgroundColor(context.getResources().getColor(R.color.color_white));
        }

        return convertView;
    }

}
