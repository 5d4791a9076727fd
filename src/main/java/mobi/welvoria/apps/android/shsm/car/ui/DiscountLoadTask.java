/*
 * Loads the first shown page of a shop's discounts in the background and replaces the discount
 * adapter's contents with it. doInBackground keeps the reply in a field and returns null, so
 * onPostExecute works from that field. Pull-to-refresh is enabled only when discount entries came
 * back, and load more only when another page follows.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;

import mobi.welvoria.adapter.android.shsm.api.DiscountQuery;
import mobi.welvoria.adapter.android.shsm.po.DiscountListInfo;

/**
 * 获取展示的优惠信息
 */
final class DiscountLoadTask extends AsyncTask {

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

	public DiscountLoadTask(AroundInfoActivity activity, String storeId,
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

				activity.discountPageIndex = Integer.valueOf(discountListInfo
						.getCurpage());
				activity.discountPageCount = Integer.valueOf(discountListInfo
						.getPagenum());

				// Example: discountPageIndex 2, discountPageCount 4 gives 3 < 4, so load more is
				// enabled.
				if ((activity.discountPageIndex + 1) < activity.discountPageCount) {
					// 设置读取更多 可以使用
					activity.discountListView.setPullLoadEnable(true);
				} else {
					// 设置读取更多 不可以使用
					activity.discountListView.setPullLoadEnable(false);
				}

				// setDiscounts replaces the list; DiscountAppendTask later adds pages on top with
				// appendDiscounts.
				activity.discountAdapter.setDiscounts(discountListInfo.getDiscountinfo());
			} else {
				// 设置加载更多不可见
				activity.discountListView.setPullRefreshEnable(false);
			}
		} else {
			// With no reply the adapter keeps whatever it held before, but refresh is turned off.
			activity.discountListView.setPullRefreshEnable(false);
		}

		// Set on every outcome, including null when the query returned nothing.
		activity.discountInfo = discountListInfo;
	}

	@Override
	protected final void onPreExecute() {
	}
}
