// Stand-in for the Baidu Map SDK's point (com.baidu.platform.comapi.basestruct.GeoPoint);
// written from the app's callers, not from the SDK.
package com.baidu.platform.comapi.basestruct;

/**
 * A map point in microdegrees (degrees * 1E6), latitude first.
 */
public class GeoPoint {

	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
