// Stand-in for the Baidu Location SDK's fix (com.baidu.location.BDLocation); written from the
// app's callers (LocationReceiver, ViolationLocationReceiver, AroundLocationReceiver,
// fragment.LocationListener), not from the SDK.
package com.baidu.location;

/**
 * One position fix in degrees, with its radius (accuracy) and direction.
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final float direction;

	public BDLocation(double latitude, double longitude, float radius, float direction) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.direction = direction;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	/** The direction of travel in degrees. */
	public float getDerect() {
		return direction;
	}
}
