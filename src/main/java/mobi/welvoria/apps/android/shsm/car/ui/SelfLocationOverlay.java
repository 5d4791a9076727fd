/*
 * Map layer for the user's own position on the violation screen. Tapping the marker renders the
 * popup view with 我的位置 to a bitmap, shows it at currentLocation, pans there and clears the
 * selected violation.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import mobi.welvoria.apps.android.shsm.car.utils.BitmapUtils;

/**
 * 自身位置 地图绘图层
 * 
 */
public final class SelfLocationOverlay extends MyLocationOverlay
{
    final ViolationFragmentActivity activity;
    
    /** 构造器 */
    public SelfLocationOverlay(ViolationFragmentActivity activity, MapView mapView)
    {
        super(mapView);
        this.activity = activity;
    }
    
    /** 点击本人位置标记 */
    @Override
    protected final boolean dispatchTap()
    {
        activity.popupTextView.setText("我的位置");
        activity.mapBitmap = BitmapUtils.createBitmapFromView(activity.popupView);
        // 显示弹层
        activity.popupOverlay.showPopup(activity.mapBitmap, new GeoPoint(
            (int) (activity.currentLocation.latitude * 1E6),
            (int) (activity.currentLocation.longitude * 1E6)), 10);
        // Degrees are scaled by 1E6 and cast to int, as for the popup, so latitude 31.2 becomes
        // 31200000; currentLocation must be set before a tap.
        activity.mapController.animateTo(new GeoPoint(
            (int) (activity.currentLocation.latitude * 1E6),
            (int) (activity.currentLocation.longitude * 1E6)));
        // A null selectedIndex marks that no violation marker is chosen.
        activity.selectedIndex = null;
        return true;
    }
}
