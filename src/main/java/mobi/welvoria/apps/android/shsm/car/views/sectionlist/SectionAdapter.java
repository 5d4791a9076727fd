/*
 * Binds the dialog's SectionItem list to rows that each hold a name and a value text view. The
 * name acts as a section header and shows only on the first row of a run of same-named items,
 * compared case-insensitively. Tapping the name scrolls to that row. Tapping the value passes the
 * item to the current SectionItemListener.
 */
package mobi.welvoria.apps.android.shsm.car.views.sectionlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.apps.android.shsm.car.R;

public final class SectionAdapter extends BaseAdapter {
  
  private LayoutInflater inflater;

  /**
   * The constructor replaces this with the list it is given, kept by reference; the dialog passes
   * its own sectionItems, so both read the same list.
   */
  private List<SectionItem> items = new ArrayList<SectionItem>();
  
  Activity activity;
  
  ListView listView;
  
  /**
   * Read when a click runs rather than when a row is bound, so a later setItemListener applies to
   * rows already on screen.
   */
  SectionItemListener itemListener;
  
  public SectionAdapter(Activity activity, List<SectionItem> _items, SectionItemListener itemListener, ListView listView) {
    inflater = LayoutInflater.from(activity);
    this.activity = activity;
    this.itemListener = itemListener;
    this.items = _items;
    this.listView = listView;
  }

  public final void setItemListener(SectionItemListener listener) {
    this.itemListener = listener;
  }
  
  @Override
  public final int getCount() {
    // A null list counts as empty here, and getItem returns null only for positions at or past the
    // end.
    return (items == null) ? 0 : (items.size());
  }

  @Override
  public final Object getItem(int position) {
    if ((items == null) || (items.size() <= position)) {
      return null;
    }
    return items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // Rows are recycled: a row is inflated, and its two text views are cached in a ViewHolder tag,
    // only when convertView is null.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_sectionlist, null);
      ViewHolder holder = new ViewHolder(this);
      holder.titleView = (TextView) convertView.findViewById(R.id.sectionname);
      holder.valueView = (TextView) convertView.findViewById(R.id.value);
      convertView.setTag(holder);
    }
    ViewHolder holder = (ViewHolder) convertView.getTag();
    SectionItem item = items.get(position);
    // 项目名称
    holder.titleView.setText(item.getName());
    // New listeners are created on every bind because a recycled row may now show a different
    // position and item.
    holder.titleView.setOnClickListener(new NameClickListener(this, position, item));
    // 项目值
    holder.valueView.setText(item.getValue());
    holder.valueView.setOnClickListener(new ValueClickListener(this, position, item));
    // 当前项标题
    String preItemTitle = "";
    // Example: names A, A, B show the header on rows 0 and 2 and hide it on row 1.
    if (position - 1 >= 0) {
      preItemTitle = items.get(position - 1).getName();
    }
    if (!item.getName().equalsIgnoreCase(preItemTitle)) {
      // Visibility is set in both directions because a recycled row keeps whatever visibility it
      // had in its last use.
      if (holder.titleView.getVisibility() != View.VISIBLE) {
        holder.titleView.setVisibility(View.VISIBLE);
      }
    } else {
      if (holder.titleView.getVisibility() != View.GONE) {
        holder.titleView.setVisibility(View.GONE);
      }
    }
    return convertView;
  }

}
