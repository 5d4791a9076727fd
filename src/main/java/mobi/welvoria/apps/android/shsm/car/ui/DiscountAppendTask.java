/*
 * Loads a further page of a shop's discounts in the background and appends it to the discount
 * adapter, keeping earlier pages. The reply is stored in a field and null is returned, so
 * onPostExecute reads discountListInfo rather than its argument. Page index and count from the
 * reply decide whether load more stays enabled.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;

import mobi.welvoria.adapter.android.shsm.api.DiscountQuery;
import mobi.welvoria.adapter.android.shsm.po.DiscountListInfo;

/**
 * 获取下页的 优惠信息
 */
final class DiscountAppendTask extends AsyncTask {

	final AroundInfoActivity activity;

	/**
	 * The shop whose discounts are loaded.
	 */
	private String storeId = null;

	/**
	 * The page to load.
	 */
	private String page = null;

	private DiscountListInfo discountListInfo;

	public DiscountAppendTask(AroundInfoActivity activity, String storeId,
			String page) {
		super();
		this.activity = activity;
		this.storeId = storeId;
		this.page = page;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		DiscountQuery discountQuery = DiscountQuery.getInstance();
		discountListInfo = discountQuery.queryDiscounts(storeId, page);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (discountListInfo != null) {
			// 如果有优惠信息
			if (discountListInfo.getDiscountinfo() != null) {
				// 设置加载更多可见
				activity.discountListView.setPullRefreshEnable(true);

				// curpage and pagenum are parsed with Integer.valueOf, so a non-numeric value
				// throws on the main thread.
				activity.discountPageIndex = Integer.valueOf(discountListInfo
						.getCurpage());
				activity.discountPageCount = Integer.valueOf(discountListInfo
						.getPagenum());

				// Enabled only while a page exists beyond discountPageIndex + 1.
				if ((activity.discountPageIndex + 1) < activity.discountPageCount) {
					// 设置读取更多 可以使用
					activity.discountListView.setPullLoadEnable(true);
				} else {
					// 设置读取更多 不可以使用
					activity.discountListView.setPullLoadEnable(false);
				}

				// Adds to the entries DiscountLoadTask placed with setDiscounts.
				activity.discountAdapter.appendDiscounts(discountListInfo.getDiscountinfo());
			} else {
				// 设置加载更多不可见
				activity.discountListView.setPullRefreshEnable(false);
			}
		} else {
			activity.discountListView.setPullRefreshEnable(false);
		}

		// Written on every outcome, so a failed page load leaves discountInfo null even though the
		// adapter still shows earlier pages.
		activity.discountInfo = discountListInfo;
	}

	@Override
	protected final void onPreExecute() {
	}
}
