// Stand-in for the Baidu Map SDK's map view (com.baidu.mapapi.map.MapView); written from the app's
// callers and layouts, not from the SDK.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * A plain View that layouts can hold. It keeps its overlays, centre and zoom level, which its
 * MapController sets, and draws no map (there is no renderer).
 */
public class MapView extends View {

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapController controller;
	GeoPoint center;
	float zoomLevel;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The one controller of this view, made on first use. */
	public MapController getController() {
		if (controller == null) {
			controller = new MapController(this);
		}
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public float getZoomLevel() {
		return zoomLevel;
	}

	/** Redraws the view; with no map that is only an invalidate. */
	public void refresh() {
		invalidate();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
	}

	/** Nothing of the map is saved: centre and zoom are set again by the screens. */
	public void onSaveInstanceState(Bundle outState) {
	}
}
