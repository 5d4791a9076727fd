/*
 * Runnable that re-syncs the around screen on resume. It initialises the map and, only once
 * mapInitialized is true, requests a location fix, resumes the map view, restores the list or map
 * mode that loadingShops marks and redraws the map.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

final class AroundResumeRunnable implements Runnable
{
    final AroundFragmentActivity activity;
    
    AroundResumeRunnable(AroundFragmentActivity activity)
    {
        this.activity = activity;
    }
    
    /** 刷新地图视图及地图列表的显示状态 */
    public final void run()
    {
        activity.initMap();
        if (activity.mapInitialized)
        {
            MapApplication.getInstance().requestLocation(activity, activity.locationListener);
            activity.mapView.onResume();
            // True means list mode: the icons swap, the map and refresh button hide and the list
            // shows, matching AroundToggleListener.
            if (activity.loadingShops)
            {
                activity.shopListIcon.setVisibility(View.GONE);
                activity.shopMapIcon.setVisibility(View.VISIBLE);
                activity.mapView.setVisibility(View.GONE);
                activity.refreshLocationButton.setVisibility(View.GONE);
                activity.shopListView.setVisibility(View.VISIBLE);
                // A null or empty shop list shows the no-shop tip; a non-empty list leaves the tip
                // as it was.
                if (AroundFragmentActivity.shopList == null
                    || AroundFragmentActivity.shopList.size() == 0)
                {
                    activity.noShopTipText.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                activity.shopListIcon.setVisibility(View.VISIBLE);
                activity.shopMapIcon.setVisibility(View.GONE);
                activity.mapView.setVisibility(View.VISIBLE);
                activity.shopListView.setVisibility(View.GONE);
                activity.refreshLocationButton.setVisibility(View.VISIBLE);
                activity.noShopTipText.setVisibility(View.GONE);
            }
            activity.mapView.refresh();
        }
    }
}
