/*
 * Map overlay of shop markers whose taps drive the activity's popup. Tapping a marker looks up the
 * shop with the same index in the static shop list, draws the popup view to a bitmap, shows it at
 * the shop and moves the map there. Tapping empty map hides the popup and recycles its bitmap.
 * Marker indices must therefore follow the order of AroundFragmentActivity.shopList.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import mobi.welvoria.adapter.android.shsm.po.ShopInfo;
import mobi.welvoria.apps.android.shsm.car.utils.BitmapUtils;

public final class ShopOverlay extends ItemizedOverlay {
    final AroundFragmentActivity activity;

    public ShopOverlay(AroundFragmentActivity activity, Drawable drawable, MapView mapView) {
        super(drawable, mapView);
        this.activity = activity;
    }

	/**
	 * Returns false, so a tap on empty map is not consumed.
	 */
	@Override
	public final boolean onTap(GeoPoint point, MapView mapView) {
		if(this.activity.popupOverlay != null) {
			this.activity.popupOverlay.hidePop();
			if(this.activity.markerBitmap != null) {
				try {
					this.activity.markerBitmap.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return false;
	}

	@Override
	public final boolean onTap(int index) {
		this.activity.mapIndex = index;
		// Throws if the static list is null or shorter than the marker index.
		ShopInfo shop = AroundFragmentActivity.shopList.get(index);
		this.activity.popupText.setText(shop.getInfo());
		if(this.activity.popupOverlay != null) {
			this.activity.popupOverlay.hidePop();
			if(this.activity.markerBitmap != null) {
				try {
					this.activity.markerBitmap.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// The popup view is drawn only after its text is set, so the bitmap shows this shop's
		// details; the previous bitmap was recycled just above.
		this.activity.markerBitmap = BitmapUtils.createBitmapFromView(this.activity.popupView);
		// location_y is used as latitude and location_x as longitude, each turned into
		// microdegrees, so 121.47 becomes 121470000. A null or non-numeric coordinate makes
		// parseDouble throw.
		this.activity.popupOverlay.showPopup(this.activity.markerBitmap, new GeoPoint((int)(Double.parseDouble(shop.getLocation_y()) * 1000000.0D), (int)(Double.parseDouble(shop.getLocation_x()) * 1000000.0D)), 50);
		this.activity.mapController.animateTo(new GeoPoint((int)(Double.parseDouble(shop.getLocation_y()) * 1000000.0D), (int)(Double.parseDouble(shop.getLocation_x()) * 1000000.0D)));
		return true;
	}
}
