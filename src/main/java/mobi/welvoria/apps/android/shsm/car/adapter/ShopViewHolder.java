/*
 * Caches a shop row's views so ShopAdapter.getView finds them once per inflated row.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ShopViewHolder {
	ImageView typeIcon;
	TextView nameText;
	TextView payText;
	ImageView arrowIcon;
	View divider;

	final ShopAdapter adapter;

	ShopViewHolder(ShopAdapter adpt) {
		adapter = adpt;
	}
}
