/*
 * Groups the shops of one search with the search centre and distance. Only the shop list can be
 * read back; the location and distance are write-only here.
 */
package mobi.welvoria.adapter.android.shsm.po;

import java.util.List;

/**
 * Shops found around a location, with the search centre and distance.
 */
public class AroundShopListInfo {
	private List<ShopInfo> shopListInfo;
	/**
	 * Coordinates and distance are stored as strings, not numbers.
	 */
	private String location_x;
	private String location_y;
	private String distance;

	public List<ShopInfo> getShopListInfo() {
		return shopListInfo;
	}

	public void setShopListInfo(List<ShopInfo> shopListInfo) {
		this.shopListInfo = shopListInfo;
	}

	public void setLocation_x(String location_x) {
		this.location_x = location_x;
	}

	public void setLocation_y(String location_y) {
		this.location_y = location_y;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

}
