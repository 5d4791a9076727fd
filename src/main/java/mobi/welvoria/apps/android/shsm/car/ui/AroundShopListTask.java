/*
 * Runs the shop search off the UI thread and publishes the result to the activity's static shop
 * list, its list adapter and its map markers. onPreExecute clears the old markers, popup and list
 * and shows the shared loading dialog. doInBackground decides between a search around the current
 * position and a search by area. onPostExecute reorders and shows the shops, then hides the dialog
 * one second later through HideProgressRunnable.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.AroundShopListInfo;
import mobi.welvoria.adapter.android.shsm.po.ShopInfo;
import mobi.welvoria.adapter.android.shsm.api.AroundShopQuery;

final class AroundShopListTask extends AsyncTask {
	final AroundFragmentActivity activity;
	/**
	 * Counts one-second waits for a location fix. Nothing here resets it, so each task instance
	 * gets ten waits in total.
	 */
	private int retryCount = 0;
	private AroundShopListInfo shopListInfo = null;
	private boolean isNearbyQuery = false;
	/**
	 * This, not the doInBackground result, decides what onPostExecute shows; null leads to the
	 * empty-result branch.
	 */
	private List<ShopInfo> shopList = null;
	/**
	 * Sent as text with both nearby and area queries.
	 */
	private String radius = "5000";
	private String area;
	private String brand;
	private String keyword;
	private String type;

	public AroundShopListTask(AroundFragmentActivity activity, String area, String brand, String keyword, String type) {
		this.activity = activity;
		this.area = area;
		this.brand = brand;
		this.keyword = keyword;
		this.type = type;
	}

	/**
	 * Returns the raw response, or null when the cached list is reused, when no fix arrives in
	 * time or when the query gives nothing.
	 */
	private AroundShopListInfo queryShops() {
		// While a location request is pending and the cached list is non-empty, the cache is shown
		// again with no query. The flag is cleared in both cases, so this happens at most once per
		// request.
		if(this.activity.locationPending) {
			this.activity.locationPending = false;
			if(AroundFragmentActivity.shopList != null && AroundFragmentActivity.shopList.size() > 0) {
				this.shopList = AroundFragmentActivity.shopList;
				return null;
			}
		}

		// An empty area or "附近地区" means searching around the current location
		if(!this.area.trim().equalsIgnoreCase("") && !this.area.equalsIgnoreCase("附近地区")) {
			this.isNearbyQuery = false;
		} else {
			this.isNearbyQuery = true;
		}

		// Polls the static location once a second. If no fix has arrived after ten tries, the loop
		// ends with shopList still null and the no-shops branch runs.
		if(this.isNearbyQuery) {
			// Wait up to ten seconds for a location fix
			while(this.retryCount < 10) {
				if(AroundFragmentActivity.locationData != null) {
					this.shopListInfo = AroundShopQuery.getInstance().queryAroundShops(this.area, this.brand, this.keyword, this.type, String.valueOf(AroundFragmentActivity.locationData.longitude), String.valueOf(AroundFragmentActivity.locationData.latitude), this.radius);
					if(this.shopListInfo != null) {
						this.shopList = this.shopListInfo.getShopListInfo();
					}
					break;
				}

				++this.retryCount;

				try {
					Thread.sleep(1000L);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// Area searches send empty longitude and latitude strings instead of a position.
			this.shopListInfo = AroundShopQuery.getInstance().queryAroundShops(this.area, this.brand, this.keyword, this.type, "", "", this.radius);
			if(this.shopListInfo != null) {
				this.shopList = this.shopListInfo.getShopListInfo();
			}
		}

		return this.shopListInfo;
	}

	@Override
	protected final Object doInBackground(Object ... params) {
		return this.queryShops();
	}

	@Override
	protected final void onPostExecute(Object result) {
		try {
			if(this.shopList != null) {
				if(this.shopList != null) {
					// Paying shops first, the others after them
					ArrayList payingShops = new ArrayList();
					// A shop counts as paying only when its pay flag is "1", ignoring case; null
					// or any other value puts it in the second group. Order inside each group is
					// kept, so flags 0, 1, null, 1 come out as 1, 1, 0, null.
					ArrayList otherShops = new ArrayList();

					for(int index = 0; index < this.shopList.size(); ++index) {
						ShopInfo shop = this.shopList.get(index);
						if(shop.getIsPay() != null && shop.getIsPay().equalsIgnoreCase("1")) {
							payingShops.add(shop);
						} else {
							otherShops.add(shop);
						}
					}

					payingShops.addAll(otherShops);
					// The list is rewritten in place, so the reordered list is the same object
					// that becomes the activity's static list.
					this.shopList.clear();
					this.shopList.addAll(payingShops);
				}
				AroundFragmentActivity.shopList = this.shopList;
				this.activity.shopListAdapter.setShops(AroundFragmentActivity.shopList);
				AroundFragmentActivity.addShopMarkers(this.activity, AroundFragmentActivity.shopList);
				this.activity.noShopTipText.setVisibility(View.GONE);
			} else {
				AroundFragmentActivity.shopList = null;
				this.activity.shopListAdapter.setShops(null);
				AroundFragmentActivity.addShopMarkers(this.activity, null);
				// The no-shops tip appears only while loadingShops is set; otherwise its
				// visibility is left unchanged.
				if(this.activity.loadingShops) {
					this.activity.noShopTipText.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			;
		}

		(new Handler()).postDelayed(new HideProgressRunnable(this), 1000L);
	}

	@Override
	protected final void onPreExecute() {
		try {
			this.activity.shopOverlay.removeAll();
		} catch (Exception e) {
			;
		}

		// Each cleanup call has its own try block, so a failure in one does not stop the other or
		// the dialog setup.
		try {
			this.activity.popupOverlay.hidePop();
		} catch (Exception e) {
			;
		}

		this.activity.loadingDialog.setMessage("正在查询周边信息");
		this.activity.loadingDialog.setIndeterminate(false);
		this.activity.loadingDialog.setCancelable(false);
		if(!this.activity.loadingDialog.isShowing()) {
			this.activity.loadingDialog.show();
		}

		this.activity.shopListAdapter.clearShops();
	}
}
