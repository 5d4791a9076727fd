/*
 * Binds ShopInfo rows to the item_shop_info layout: an icon chosen from the shop's type and order
 * state, the info text in its font color, a background color and a divider on the last row. The
 * adapter copies the given shops and creates an ImageLoader for the activity. clearShops and
 * setShops change the list on the UI thread, then post a separate runnable that calls
 * notifyDataSetChanged, so the redraw follows the change.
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

import mobi.welvoria.adapter.android.shsm.po.ShopInfo;
import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.utils.ImageLoader;

public final class ShopAdapter extends BaseAdapter {
	public List<ShopInfo> shops = new ArrayList<ShopInfo>();
	private ImageLoader helper = null;
	private Activity activity = null;

	public ShopAdapter(Activity act, List<ShopInfo> shops) {
		activity = act;
		this.shops.clear();
		if (shops != null) {
			this.shops.addAll(shops);
		}

		helper = new ImageLoader(activity);
	}

	/**
	 * The index must be within 0 to getCount() minus one; getItem delegates here.
	 */
	public final ShopInfo getShop(int position) {
		return shops.get(position);
	}

	/**
	 * May be called off the UI thread; the list is cleared and the view redrawn on the UI thread.
	 */
	public final void clearShops() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (shops != null)
					shops.clear();
			}
		});
		// ShopClearNotifier is posted after the clearing runnable, so the view redraws empty.
		activity.runOnUiThread(new ShopClearNotifier(this));
	}

	/**
	 * Replaces contents with a copy of the given list, on the UI thread; null leaves the adapter
	 * empty.
	 */
	public final void setShops(final List<ShopInfo> shops) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The parameter shadows the field, so the adapter's own list is reached through
				// ShopAdapter.this; the caller's list is copied, not kept.
				ShopAdapter.this.shops.clear();
				if (shops != null) {
					ShopAdapter.this.shops.addAll(shops);
				}
			}
		});

		activity.runOnUiThread(new ShopAdapterNotifier(this));
	}

	public final int getCount() {
		return shops.size();
	}

	public final Object getItem(int position) {
		return getShop(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Views are looked up once per inflated row and kept in a ShopViewHolder tag.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ShopViewHolder holder = null;
		if (rowView == null) {
			LayoutInflater li = LayoutInflater.from(activity);
			rowView = li.inflate(R.layout.item_shop_info, null);
			holder = new ShopViewHolder(this);
			holder.typeIcon = (ImageView) rowView
					.findViewById(R.id.imgShopType);
			holder.nameText = (TextView) rowView.findViewById(R.id.txtShopName);
			holder.arrowIcon = (ImageView) rowView
					.findViewById(R.id.imgShopToDetail);
			holder.divider = rowView.findViewById(R.id.viewShopListBottomDivider);
			holder.payText = (TextView) rowView.findViewById(R.id.txtShopiSpay);
			rowView.setTag(holder);
		} else {
			holder = (ShopViewHolder) rowView.getTag();
		}
		// The type is trimmed before comparing, so " 3 " counts as 3; a type other than 1 to 4
		// sets no icon at all.
		if(shops.get(position).getType().trim().equalsIgnoreCase("1"))
		{
			// For type 1, an isPay of 1 wins over order_type, and isPay is compared untrimmed.
			// Otherwise an order_type of 0, after trimming, picks the _un icon, else the plain
			// one.
			if(shops.get(position).getIsPay() != null && shops.get(position).getIsPay().equalsIgnoreCase("1"))
			{
				holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_4s_ding));
			}
			else if(shops.get(position).getOrder_type() != null && shops.get(position).getOrder_type().trim().equalsIgnoreCase("0"))
			{
				holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_4s_un));
			}
			else
			{
				holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_4s));
			}
		}
		else if(shops.get(position).getType().trim().equalsIgnoreCase("2"))
		{
			// Types 2, 3 and 4 ignore isPay: an order_type of 0 selects the _un icon. For example,
			// type "3" with order_type " 0" gives icon_repair_un.
			if(shops.get(position).getOrder_type() != null && shops.get(position).getOrder_type().trim().equalsIgnoreCase("0"))
			{
				holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_zonghe_un));
			}
			else
			{
				holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_zonghe));
			}
			
		}
		else if(shops.get(position).getType().trim().equalsIgnoreCase("3"))
		{
			if(shops.get(position).getOrder_type() != null && shops.get(position).getOrder_type().trim().equalsIgnoreCase("0"))
			{
				holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_repair_un));
			}
			else
			{
				holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_repair));
			}
		}
		else if(shops.get(position).getType().trim().equalsIgnoreCase("4"))
		{
			if(shops.get(position).getOrder_type() != null && shops.get(position).getOrder_type().trim().equalsIgnoreCase("0"))
			{
				holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_claims_un));
			}
			else
			{
				holder.typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_claims));
			}
		}
		
		holder.arrowIcon.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.icon_right_arrow_1));
		
		// Shows the divider only on the last row; a recycled view hides it again.
		if (position == (shops.size() - 1)) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}

		holder.nameText.setText(shops.get(position).getInfo());
		// A missing or unparsable fontcolor falls back to the standard grey.
		try {
			holder.nameText.setTextColor(Color.parseColor(shops.get(position)
					.getFontcolor()));
		} catch (Exception ex) {
			holder.nameText.setTextColor(activity.getResources().getColor(
					R.color.color_std_grey_value));
		}

		// Colors the first child of the row's root, which is cast to LinearLayout, with bgcolor; a
		// missing or unparsable value gives white.
		try {
			((LinearLayout) rowView).getChildAt(0).setBackgroundColor(
					Color.parseColor(shops.get(position).getBgcolor()));
		} catch (Exception ex) {
			((LinearLayout) rowView).getChildAt(0).setBackgroundColor(
					activity.getResources().getColor(R.color.color_white));
		}

		return rowView;
	}
}
