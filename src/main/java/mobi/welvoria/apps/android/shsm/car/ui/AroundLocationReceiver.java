/*
 * Feeds each non-null location fix into the activity's shared static LocationData, hands it to the
 * location overlay and redraws the map. The map is moved to the fix only on the first fix or when
 * nearby mode is on. Both flags are then cleared, so later fixes move the marker but leave the
 * view where it is.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MyLocationOverlay.LocationMode;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class AroundLocationReceiver implements BDLocationListener {
    final AroundFragmentActivity activity;

    public AroundLocationReceiver(AroundFragmentActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onReceiveLocation(BDLocation location) {
		if(location != null) {
			// Created lazily and then reused, because AroundShopListTask polls this static until
			// it is non-null before it runs a nearby search.
			if(AroundFragmentActivity.locationData == null) {
				AroundFragmentActivity.locationData = new LocationData();
			}

			AroundFragmentActivity.locationData.latitude = location.getLatitude();
			AroundFragmentActivity.locationData.longitude = location.getLongitude();
			AroundFragmentActivity.locationData.accuracy = location.getRadius();
			AroundFragmentActivity.locationData.direction = location.getDerect();
			this.activity.locationOverlay.setData(AroundFragmentActivity.locationData);
			this.activity.mapView.refresh();
			if(this.activity.nearbyMode || AroundFragmentActivity.initialLocate) {
				Log.d("LocationOverlay", "receive location, animate to it");
				// GeoPoint takes integer microdegrees, so a latitude of 31.2304 becomes 31230400
				// and the cast drops any remaining fraction.
				this.activity.mapController.animateTo(new GeoPoint((int)(AroundFragmentActivity.locationData.latitude * 1000000.0D), (int)(AroundFragmentActivity.locationData.longitude * 1000000.0D)));
				this.activity.nearbyMode = false;
				this.activity.locationOverlay.setLocationMode(LocationMode.NORMAL);
			}

			// Cleared on every non-null fix, whether or not the map moved, so only the first fix
			// after the flag is set recentres the map.
			AroundFragmentActivity.initialLocate = false;
		}

	}

	/**
	 * Point-of-interest callbacks are ignored.
	 */
	@Override
	public final void onReceivePoi(BDLocation location) {
		;
	}
}
