/*
 * Receives the brand picked in the section dialog that BrandFilterClickListener opens. It closes
 * that dialog, shows the pick in the brand label, stores it as the brand filter and reruns the
 * shop search.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.apps.android.shsm.car.views.sectionlist.SectionItem;
import mobi.welvoria.apps.android.shsm.car.views.sectionlist.SectionItemListener;

/**
 * 品牌选择监听器
 * 
 */
final class BrandSelectListener implements SectionItemListener
{
    final BrandFilterClickListener filterListener;
    
    BrandSelectListener(BrandFilterClickListener filterListener)
    {
        this.filterListener = filterListener;
    }
    
    @Override
    public final void onItemClicked(SectionItem item)
    {
        filterListener.activity.brandSectionAdapter.dismiss();
        // An item named "*" or valued 所有品牌 means every brand: the label still shows its value, but
        // the stored filter becomes empty.
        if (!(item.getName().equalsIgnoreCase("*") || item.getValue().equalsIgnoreCase("所有品牌")))
        {
            filterListener.activity.brandText.setText(item.getValue());
            filterListener.activity.selectedBrand = item.getValue();
            filterListener.activity.searchShops();
        }
        else
        {
            filterListener.activity.brandText.setText(item.getValue());
            filterListener.activity.selectedBrand = "";
            filterListener.activity.searchShops();
        }
    }
}
