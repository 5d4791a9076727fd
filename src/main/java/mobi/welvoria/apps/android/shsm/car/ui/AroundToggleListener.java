/*
 * Flips the around screen between map and list on each click, using loadingShops as the mode flag:
 * false shows the map, true shows the list.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

/**
 * 地图列表切换监听器
 */
final class AroundToggleListener implements View.OnClickListener
{
    final AroundFragmentActivity activity;
    
    AroundToggleListener(AroundFragmentActivity activity)
    {
        this.activity = activity;
    }
    
    /** 点击地图列表切换按钮 */
    public final void onClick(View v)
    {
        // Map to list: the map icon replaces the list icon, the map and refresh button hide, and
        // the flag is set so the next click goes back.
        if (!activity.loadingShops)
        {
            activity.shopListIcon.setVisibility(View.GONE);
            activity.shopMapIcon.setVisibility(View.VISIBLE);
            activity.mapView.setVisibility(View.GONE);
            activity.shopListView.setVisibility(View.VISIBLE);
            activity.refreshLocationButton.setVisibility(View.GONE);
            if (activity.shopList == null || activity.shopList.size() == 0)
            {
                activity.noShopTipText.setVisibility(View.VISIBLE);
            }
            activity.loadingShops = true;
        }
        else
        {
            activity.shopListIcon.setVisibility(View.VISIBLE);
            activity.shopMapIcon.setVisibility(View.GONE);
            activity.mapView.setVisibility(View.VISIBLE);
            activity.shopListView.setVisibility(View.GONE);
            activity.refreshLocationButton.setVisibility(View.VISIBLE);
            // Returning to the map always hides the no-shop tip, which only list mode uses.
            activity.noShopTipText.setVisibility(View.GONE);
            activity.loadingShops = false;
        }
    }
}
