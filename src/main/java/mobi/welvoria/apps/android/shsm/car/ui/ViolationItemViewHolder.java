/*
 * Holds the eight text views of one inflated violation row so ViolationQueryTask can fill them
 * after lookup.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.widget.TextView;

final class ViolationItemViewHolder {

	TextView dateView, placeView, actionView, fineView, numberView,
			licenceView, engineView, scoreView;
	final ViolationDetailActivity activity;

	ViolationItemViewHolder(ViolationDetailActivity activity) {
		this.activity = activity;
	}

}
