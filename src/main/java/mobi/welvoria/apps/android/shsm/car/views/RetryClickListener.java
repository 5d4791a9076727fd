package mobi.welvoria.apps.android.shsm.car.views;

import android.view.View;

/**
 * Retry only takes effect while more pages remain. It hides the info row, shows the loading row,
 * and then asks the listener to load.
 */
final class RetryClickListener implements View.OnClickListener {

	RetryClickListener(PullToRefreshListView pullToRefreshListView) {
		this.listView = pullToRefreshListView;
	}

	final PullToRefreshListView listView;

	@Override
	public final void onClick(View view) {
		if (listView.hasMore) {
			// 8 is View.GONE and 0 is View.VISIBLE.
			listView.infoPlace.setVisibility(8);
			listView.loadingPlace.setVisibility(0);
			// This throws if no loadMoreListener has been set.
			listView.loadMoreListener.onLoad();
		}
	}
}
