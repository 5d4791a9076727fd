/*
 * Caches one discount row's four text views for reuse by DiscountAdapter.getView.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import android.widget.TextView;

final class DiscountViewHolder {
	TextView carTypeText;
	TextView timeText;
	TextView infoText;
	TextView detailText;
	final DiscountAdapter adapter;

	DiscountViewHolder(DiscountAdapter adapter) {
		this.adapter = adapter;
	}
}
