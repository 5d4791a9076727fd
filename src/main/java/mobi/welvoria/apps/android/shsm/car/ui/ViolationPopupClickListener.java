/*
 * When a map popup is clicked, expands the list row at the activity's selectedIndex, shows the
 * list if it is hidden and scrolls to that row.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

import com.baidu.mapapi.map.PopupClickListener;

final class ViolationPopupClickListener implements PopupClickListener {

	final ViolationFragmentActivity activity;

	ViolationPopupClickListener(ViolationFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickedPopup(int index) {
		// Nothing happens while selectedIndex is null.
		if (activity.selectedIndex != null) {
			activity.violationAdapter.setExpanded(activity.selectedIndex, true);
			if (activity.listContainer.getVisibility() == View.GONE) {
				activity.listContainer.setVisibility(View.VISIBLE);
			}
			activity.violationListView.setSelection(activity.selectedIndex);
		}
	}

}
