/*
 * Binds DiscountInfo rows to the item_discount layout, showing the car type, a time, an info line
 * and a detail text decoded by TextEscaper, each text with a color from the discount. List changes
 * are posted to the UI thread, followed by a posted DiscountNotifier that redraws the list.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.DiscountInfo;
import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.utils.TextEscaper;

/**
 * List adapter for discounts; starts empty and is filled through setDiscounts or appendDiscounts,
 * which may be called from any thread: the list is changed on the UI thread.
 */
public final class DiscountAdapter extends BaseAdapter {
	public List<DiscountInfo> discounts = new ArrayList<DiscountInfo>();
	private Activity activity;

	public DiscountAdapter(Activity act) {
		activity = act;
		discounts.clear();
	}

	/**
	 * Posted after the list change, so notifyDataSetChanged runs once the UI thread has applied
	 * it.
	 */
	private void notifyChanged() {
		activity.runOnUiThread(new DiscountNotifier(this));
	}

	public final void setDiscounts(final List<DiscountInfo> dis) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				discounts.clear();
				if (dis != null)
					discounts.addAll(dis);
			}
		});
		notifyChanged();
	}

	/**
	 * Adds to the end without clearing; a null list adds nothing but still triggers a redraw.
	 */
	public final void appendDiscounts(final List<DiscountInfo> dis) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (dis != null)
					discounts.addAll(dis);
			}
		});
		notifyChanged();
	}

	public final int getCount() {
		return discounts.size();
	}

	public final Object getItem(int position) {
		return discounts.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Views are looked up once per inflated row and kept in a DiscountViewHolder tag.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		DiscountViewHolder holder = null;

		if (rowView == null) {
			LayoutInflater li = LayoutInflater.from(activity);
			rowView = li.inflate(R.layout.item_discount, null);
			holder = new DiscountViewHolder(this);
			holder.carTypeText = (TextView) rowView
					.findViewById(R.id.txtCarType);
			holder.timeText = (TextView) rowView.findViewById(R.id.txtTime);
			holder.infoText = (TextView) rowView.findViewById(R.id.txtInfo);
			holder.detailText = (TextView) rowView.findViewById(R.id.txtDetail);
			rowView.setTag(holder);
		} else {
			holder = (DiscountViewHolder) rowView.getTag();
		}

		DiscountInfo d = discounts.get(position);
		holder.carTypeText.setText(d.getCar_type());
		holder.timeText.setText(d.getTime());
		holder.infoText.setText(d.getInfo());
		// A missing or unparsable infofontcolor throws inside parseColor and is ignored, leaving
		// the text color as it was.
		try {
			holder.infoText.setTextColor(Color.parseColor(d.getInfofontcolor()));
		} catch (Exception ex) {
		}
		holder.detailText.setText(TextEscaper.decode(d.getDetail()));

		try {
			// The detail color follows the same rule: on failure no color is set.
			holder.detailText.setTextColor(Color.parseColor(d.getFontcolor()));
		} catch (Exception ex) {
		}

		return rowView;
	}
}
