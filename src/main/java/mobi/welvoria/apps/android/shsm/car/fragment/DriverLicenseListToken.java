/*
 * Gson TypeToken subclass that keeps the generic type List<DriverLicenseInfo> at runtime for
 * deserializing the cached license list.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.DriverLicenseInfo;

final class DriverLicenseListToken extends com.google.gson.reflect.TypeToken<List<DriverLicenseInfo>> {
	final CarFragment fragment;

	DriverLicenseListToken(CarFragment fragment) {
		this.fragment = fragment;
	}
}
