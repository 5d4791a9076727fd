/*
 * Click handler for the refresh-location button; each click asks the activity to load nearby shops
 * again through loadNearbyShops.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

/**
 * 刷新位置点击事件监听器
 * 
 */
final class AroundRefreshListener implements View.OnClickListener
{
    final AroundFragmentActivity activity;
    
    AroundRefreshListener(AroundFragmentActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.loadNearbyShops();
    }
}
