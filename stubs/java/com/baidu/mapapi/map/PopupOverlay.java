// Stand-in for the Baidu Map SDK's popup overlay (com.baidu.mapapi.map.PopupOverlay); written from
// the app's callers, not from the SDK.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Keeps the bitmap and point it shows; hidePop clears them. Nothing is drawn, so nothing is
 * clicked: the stand-in never calls the listener itself, it only keeps it (a tap is handed to it).
 */
public class PopupOverlay extends Overlay {

	private Bitmap bitmap;
	private GeoPoint point;
	private final PopupClickListener listener;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.listener = listener;
	}

	/**
	 * @param yOffset
	 *            pixels above point; nothing is drawn, so it is not kept
	 */
	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		this.bitmap = bitmap;
		this.point = point;
	}

	public void hidePop() {
		bitmap = null;
		point = null;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public PopupClickListener getListener() {
		return listener;
	}
}
