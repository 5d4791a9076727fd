/*
 * Gson TypeToken subclass that keeps the generic type List<CarInfo> at runtime, so refreshContent
 * can deserialize the cached car list.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.CarInfo;

final class CarInfoListToken extends com.google.gson.reflect.TypeToken<List<CarInfo>> {
	final CarFragment fragment;

	CarInfoListToken(CarFragment fragment) {
		this.fragment = fragment;
	}
}
