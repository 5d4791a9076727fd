/*
 * Writes each fix's latitude and longitude into the activity's shared location object, creating it
 * on the first fix; LocateAndNavigateTask polls that field until it becomes non-null.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.LocationData;

/**
 * 定位侦听器，更新定位数据到 activity 的 location 中
 */
public final class LocationReceiver implements BDLocationListener {

	final AroundInfoActivity activity;

	public LocationReceiver(AroundInfoActivity activity) {

		this.activity = activity;
	}

	public final void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}

		// Later fixes reuse the same object, so anyone holding the reference sees updated
		// coordinates.
		if (activity.location == null) {
			activity.location = new LocationData();
		}

		activity.location.latitude = location.getLatitude();
		activity.location.longitude = location.getLongitude();
	}

	public final void onReceivePoi(BDLocation poiLocation) {
	}
}
