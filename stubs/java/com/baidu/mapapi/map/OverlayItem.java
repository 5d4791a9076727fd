// Stand-in for the Baidu Map SDK's overlay item (com.baidu.mapapi.map.OverlayItem); written from
// the app's callers, not from the SDK.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * One marker of an ItemizedOverlay: its point, title and marker drawable.
 */
public class OverlayItem {

	private final GeoPoint point;
	private final String title;
	private Drawable marker;

	/**
	 * @param snippet
	 *            extra text; the stand-in shows no text, so it is not kept
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	public Drawable getMarker() {
		return marker;
	}
}
