// Stand-in for the Baidu Map SDK's own-position overlay (com.baidu.mapapi.map.MyLocationOverlay);
// written from the app's callers (MyLocationTapOverlay, SelfLocationOverlay,
// ViolationLocationReceiver, AroundLocationReceiver), not from the SDK.
package com.baidu.mapapi.map;

/**
 * Keeps the LocationData it shows. dispatchTap is for subclasses to override; the
 * stand-in map dispatches no taps itself.
 */
public class MyLocationOverlay extends Overlay {

	/** How the map follows the position. */
	public enum LocationMode {
		NORMAL
	}

	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public LocationData getData() {
		return data;
	}

	/** No compass on the stand-in map. */
	public void enableCompass() {
	}

	/** The stand-in map does not follow the position, so the mode changes nothing. */
	public void setLocationMode(LocationMode locationMode) {
	}

	/** A tap on the own-position marker; true when handled. */
	protected boolean dispatchTap() {
		return false;
	}
}
