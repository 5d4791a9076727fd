/*
 * Marker layer for violation hot spots. Tapping marker i selects entry i of the activity's
 * violations, closes any open popup and recycles its bitmap, then renders the popup view with that
 * entry's text and shows it above the spot while panning there. Tapping elsewhere on the map only
 * closes the popup.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import mobi.welvoria.adapter.android.shsm.po.RoadViolationInfo;
import mobi.welvoria.apps.android.shsm.car.utils.BitmapUtils;

/**
 * 违章高发地图结果 标 绘图层
 * 
 */
public final class ViolationOverlay extends ItemizedOverlay
{
    final ViolationFragmentActivity activity;
    
    /** 构造器 */
    public ViolationOverlay(ViolationFragmentActivity activity, Drawable drawable, MapView mapView)
    {
        super(drawable, mapView);
        this.activity = activity;
    }
    
    /** 点击道路标记 */
    public final boolean onTap(int index)
    {
        activity.selectedIndex = index;
        // Marker indexes must match positions in activity.violations, and that list must be
        // non-null while markers are shown.
        RoadViolationInfo violation = activity.violations.get(index);
        activity.popupTextView.setText(violation.getInfo()); // 获取相应地点的违章信息
        if (activity.popupOverlay != null)
        {
            activity.popupOverlay.hidePop();
            if (activity.mapBitmap != null)
            {
                try
                {
                    activity.mapBitmap.recycle();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        activity.mapBitmap = BitmapUtils.createBitmapFromView(activity.popupView); // 将弹层显示为位图
        // 显示弹层
        activity.popupOverlay.showPopup(activity.mapBitmap, new GeoPoint(
            (int) (violation.getLocation_y() * 1E6), (int) (violation.getLocation_x() * 1E6)), 50);
        // location_y is the latitude and location_x the longitude, each times 1E6 as int: 39.9
        // gives 39900000.
        activity.mapController.animateTo(new GeoPoint((int) (violation.getLocation_y() * 1E6),
            (int) (violation.getLocation_x() * 1E6))); // 移动中心点
        return true;
    }
    
    @Override
    public boolean onTap(GeoPoint point, MapView mapView)
    {
        if (activity.popupOverlay != null)
        {
            activity.popupOverlay.hidePop();
            if (activity.mapBitmap != null)
            {
                try
                {
                    activity.mapBitmap.recycle();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Returning false leaves the tap unconsumed after the popup closes.
        return false;
    }
}
