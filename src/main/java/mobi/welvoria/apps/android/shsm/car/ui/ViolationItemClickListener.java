/*
 * Forwards a tap on a violation list row to the map overlay's onTap with the same position, which
 * relies on the list and overlay sharing indexes.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.widget.AdapterView;

final class ViolationItemClickListener implements AdapterView.OnItemClickListener {

	final ViolationFragmentActivity activity;

	ViolationItemClickListener(ViolationFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ViolationFragmentActivity.violations.get(position);

		activity.violationOverlay.onTap(position);
	}

}
