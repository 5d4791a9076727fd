/*
 * Location callback for the violation screen. Each non-null fix is copied into the activity's
 * shared currentLocation, which ViolationLoadTask polls for. The fix is then passed to the
 * self-location layer, the map is redrawn, and stopLocation is called after every fix handled.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 定位反馈器
 * 
 */
public final class ViolationLocationReceiver implements BDLocationListener
{
    final ViolationFragmentActivity activity;
    
    /** 初始化地图定位接收器 */
    public ViolationLocationReceiver(ViolationFragmentActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onReceivePoi(BDLocation poiLocation)
    {
    }
    
    @Override
    public final void onReceiveLocation(BDLocation location)
    {
        // Null fixes are ignored, leaving the previous location in place and location not stopped.
        if (location != null)
        {
            // currentLocation is created once and then updated in place, so holders of the object
            // see new values.
            if (activity.currentLocation == null)
            {
                activity.currentLocation = new LocationData();
            }
            activity.currentLocation.latitude = location.getLatitude();
            activity.currentLocation.longitude = location.getLongitude();
            activity.currentLocation.accuracy = location.getRadius();
            activity.currentLocation.direction = location.getDerect();
            // set the location data
            activity.selfLocationOverlay.setData(activity.currentLocation);
            // refresh the map
            activity.mapView.refresh();
            // The map is centred on the fix only while loading or on first launch; coordinates
            // become int microdegrees by times 1e6. firstLaunch is static, so clearing it here
            // holds for later instances too.
            if (activity.loading || activity.firstLaunch)
            {
                activity.mapController.animateTo(new GeoPoint((int) (activity.currentLocation.latitude * 1e6),
                    (int) (activity.currentLocation.longitude * 1e6)));
                ViolationFragmentActivity.firstLaunch = false;
                activity.selfLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
            }
            MapApplication.getInstance().stopLocation();
        }
    }
}
