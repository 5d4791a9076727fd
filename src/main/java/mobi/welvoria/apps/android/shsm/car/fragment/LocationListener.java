/*
 * Receives location fixes and copies latitude and longitude into the static
 * CarFragment.locationData, creating it on first use. ViolationFetchTask polls that field, so a
 * non-null value is what ends its wait.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.LocationData;

public final class LocationListener implements BDLocationListener {

	public LocationListener(CarFragment carFragment) {
		this.fragment = carFragment;
	}

	@Override
	public final void onReceiveLocation(BDLocation bdLocation) {

		// A null fix leaves locationData as it was.
		if (bdLocation != null) {

			if (CarFragment.locationData == null) {

				CarFragment.locationData = new LocationData();
			}
			CarFragment.locationData.latitude = bdLocation.getLatitude();
			CarFragment.locationData.longitude = bdLocation.getLongitude();
		}
	}

	@Override
	public final void onReceivePoi(BDLocation bdLocation) {
	}

	final CarFragment fragment;

}
