// Stand-in for the Baidu Map SDK's location data (com.baidu.mapapi.map.LocationData); written from
// the app's callers, not from the SDK.
package com.baidu.mapapi.map;

/**
 * A position in degrees with its accuracy (radius) and direction.
 */
public class LocationData {

	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
