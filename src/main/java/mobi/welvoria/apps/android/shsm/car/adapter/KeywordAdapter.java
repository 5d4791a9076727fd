/*
 * Shows keyword strings as rows, each with a name, a delete area and a divider that is hidden
 * under the last row. The list sits in the public keywords field: KeywordDeleteListener edits it
 * directly and saves the result, while setKeywords replaces it and has KeywordRefreshTask refresh
 * the list on the UI thread. Row views are recycled through KeywordViewHolder tags, so getView
 * must reset every property it sets.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.apps.android.shsm.car.R;

public final class KeywordAdapter extends BaseAdapter {
    private Activity activity;

    /**
     * getCount and getView read this list. The constructor copies into it, but setKeywords may
     * swap in the caller's own list.
     */
    public List<String> keywords = new ArrayList<String>();

    public KeywordAdapter(Activity activity, List<String> keywordList) {
        this.activity = activity;
        keywords.clear();
        if (keywordList != null) {
            keywords.addAll(keywordList);
        }
    }

    public final String getKeyword(int index) {
        return keywords.get(index);
    }

    public final void setKeywords(List<String> keywordList) {
        if (keywordList != null) {
            // Adopts the given list object itself rather than a copy, so the caller and the
            // adapter then share one list.
            keywords = keywordList;
        } else {
            keywords.clear();
        }
        // On the UI thread the refresh runs at once; from any other thread it is posted to the UI
        // thread.
        activity.runOnUiThread(new KeywordRefreshTask(this));
    }

    @Override
    public final int getCount() {
        return keywords.size();
    }

    @Override
    public final Object getItem(int index) {
        return getKeyword(index);
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        KeywordViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_trafficinfo_keyword, null);
            holder = new KeywordViewHolder(this);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.txtSearchRoadName);
            holder.deleteIcon = (ImageView) convertView
                    .findViewById(R.id.imgDeteleKeyWord);
            holder.deleteContainer = (LinearLayout) convertView
                    .findViewById(R.id.linelayoutImgDetete);
            holder.dividerView = convertView.findViewById(R.id.viewDivider);

            convertView.setTag(holder);
        } else {
            holder = (KeywordViewHolder) convertView.getTag();
        }

        holder.nameView.setText(keywords.get(index));
        holder.deleteIcon.setBackgroundResource(R.drawable.btn_delete_keyword);
        // Reset to visible first because a recycled row may still be GONE from when it was the
        // last row.
        holder.dividerView.setVisibility(View.VISIBLE);
        if (index == keywords.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        }

        // A new listener on each bind, since a recycled view may now show a different index.
        holder.deleteContainer.setOnClickListener(new KeywordDeleteListener(
                this, index));
        return convertView;
    }

}
