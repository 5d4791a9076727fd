// Stand-in for the Baidu Map SDK's map controller (com.baidu.mapapi.map.MapController); written
// from the app's callers, not from the SDK.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Sets the centre and zoom level kept on its MapView. Moves are immediate (no animation).
 */
public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** Taps are not dispatched by the stand-in map, so there is nothing to enable. */
	public void enableClick(boolean enabled) {
	}

	public void setZoom(float zoomLevel) {
		mapView.zoomLevel = zoomLevel;
	}

	public void setCenter(GeoPoint center) {
		mapView.center = center;
	}

	/** With no renderer there is no screen size to fit a span into; the zoom stays. */
	public void zoomToSpan(int latitudeSpanE6, int longitudeSpanE6) {
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
	}
}
