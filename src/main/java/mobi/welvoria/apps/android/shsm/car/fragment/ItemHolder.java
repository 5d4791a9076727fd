/*
 * Per-row state: the row's views, the picUrl that DrawableLoadTask loads, and the cphm and fdjh
 * that ViolationDetailClickListener reads from a view tag.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemHolder {

	ItemHolder(CarFragment owner) {
		this.owner = owner;
	}

	String picUrl;
	ImageView imageView;
	TextView textView;
	LinearLayout layout;

	String cphm;
	String fdjh;

	String cardAbh;

	final CarFragment owner;
}
