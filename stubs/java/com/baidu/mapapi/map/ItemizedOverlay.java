// Stand-in for the Baidu Map SDK's marker overlay (com.baidu.mapapi.map.ItemizedOverlay); written
// from the app's callers (ShopOverlay, ViolationOverlay), not from the SDK.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Keeps its items in the order added. The onTap methods are for subclasses to override; the
 * stand-in map dispatches no taps itself.
 */
public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final List<Item> items = new ArrayList<Item>();

	/**
	 * @param defaultMarker
	 *            marker of items that set none
	 */
	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public void removeAll() {
		items.clear();
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	/** A tap on the item at index; true when handled. */
	public boolean onTap(int index) {
		return false;
	}

	/** A tap on the map at point; true when handled. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
