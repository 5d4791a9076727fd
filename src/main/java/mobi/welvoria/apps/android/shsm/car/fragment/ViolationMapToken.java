/*
 * Gson TypeToken for Map<String, Object>, used to turn a plate's cached violation JSON back into a
 * map.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import java.util.Map;

final class ViolationMapToken extends com.google.gson.reflect.TypeToken<Map<String, Object>> {
	final CarFragment fragment;

	ViolationMapToken(CarFragment fragment) {
		this.fragment = fragment;
	}
}
