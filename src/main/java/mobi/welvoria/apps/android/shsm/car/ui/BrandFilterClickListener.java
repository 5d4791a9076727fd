package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

import mobi.welvoria.apps.android.shsm.car.views.sectionlist.SectionListDialog;

/**
 * 品牌筛选按钮点击事件监听器
 * 
 */
final class BrandFilterClickListener implements View.OnClickListener
{
    final AroundFragmentActivity activity;
    
    BrandFilterClickListener(AroundFragmentActivity activity)
    {
        this.activity = activity;
    }
    
    /** 点击品牌按钮 */
    public final void onClick(View v)
    {
        // While the brand list is empty, or missing after a failed fetch, a fetch starts instead of
        // the dialog opening.
        if (activity.carBrandList == null || activity.carBrandList.size() == 0)
        {
            new BrandListTask(activity, (byte) 0).execute(new Void[0]);
        }
        else
        {
            activity.brandSectionAdapter =
                new SectionListDialog(activity, activity.sectionItems);
            activity.brandSectionAdapter.setItemListener(new BrandSelectListener(this));
            activity.brandSectionAdapter.show();
        }
    }
}
