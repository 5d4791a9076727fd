/*
 * Applies a brand picked in the brand dialog: it closes the dialog, shows the item's value in the
 * brand field, stores the filter and runs the shop search again.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.apps.android.shsm.car.views.sectionlist.SectionItem;
import mobi.welvoria.apps.android.shsm.car.views.sectionlist.SectionItemListener;

final class BrandSelectHandler implements SectionItemListener {
	final BrandListTask task;

	BrandSelectHandler(BrandListTask task) {
		this.task = task;
	}

	@Override
	public final void onItemClicked(SectionItem item) {
		this.task.activity.brandSectionAdapter.dismiss();
		// An item named "*" or with the value "所有品牌" clears the filter to an empty string. Any
		// other item's value becomes the brand filter.
		if(!item.getName().equalsIgnoreCase("*") && !item.getValue().equalsIgnoreCase("所有品牌")) {
			this.task.activity.brandText.setText(item.getValue());
			this.task.activity.selectedBrand = item.getValue();
			this.task.activity.searchShops();
		} else {
			this.task.activity.brandText.setText(item.getValue());
			this.task.activity.selectedBrand = "";
			this.task.activity.searchShops();
		}
	}
}
