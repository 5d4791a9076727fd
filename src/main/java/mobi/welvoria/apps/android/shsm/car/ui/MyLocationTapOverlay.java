/*
 * Location overlay for the around screen. When its own marker is tapped, it shows a "my location"
 * popup at the stored static location and pans the map there.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import mobi.welvoria.apps.android.shsm.car.utils.BitmapUtils;

public final class MyLocationTapOverlay extends MyLocationOverlay {
    final AroundFragmentActivity activity;

    public MyLocationTapOverlay(
            final AroundFragmentActivity aroundFragmentActivity, final MapView mapView) {
        super(mapView);
        activity = aroundFragmentActivity;
    }

    @Override
    protected final boolean dispatchTap() {
        activity.popupText.setText("我的位置");
        // The popup is rendered to a bitmap after its text is set, so the bitmap shows the new
        // label.
        activity.markerBitmap = BitmapUtils.createBitmapFromView(activity.popupView);

        // Degrees are scaled by one million into integers, as GeoPoint takes them; e.g. latitude
        // 31.2 becomes 31200000.
        activity.popupOverlay.showPopup(activity.markerBitmap, new GeoPoint((int) (AroundFragmentActivity.locationData.latitude * 1e6),
                (int) (AroundFragmentActivity.locationData.longitude * 1e6)), 10);

        activity.mapController.animateTo(new GeoPoint(
                (int) (AroundFragmentActivity.locationData.latitude * 1e6),
                (int) (AroundFragmentActivity.locationData.longitude * 1e6)));

        // mapIndex is reset to null, and returning true consumes the tap.
        activity.mapIndex = null;
        return true;
    }
}
