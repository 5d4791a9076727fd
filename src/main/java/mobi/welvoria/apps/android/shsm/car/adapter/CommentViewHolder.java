/*
 * Caches one comment row's views so CommentAdapter looks them up only when a row is first
 * inflated.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CommentViewHolder {
	LinearLayout scoreLayout;
	TextView fromText;
	TextView timeText;
	TextView detailText;
	ImageView editIcon;
	final CommentAdapter adapter;

	CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
