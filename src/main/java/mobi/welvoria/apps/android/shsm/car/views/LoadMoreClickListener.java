package mobi.welvoria.apps.android.shsm.car.views;

import android.view.View;

/**
 * A tap only takes effect while more pages remain. It hides the info row, shows the loading row,
 * and then asks the listener to load.
 */
final class LoadMoreClickListener implements View.OnClickListener {

	LoadMoreClickListener(PullToRefreshListView pullToRefreshListView) {
		this.listView = pullToRefreshListView;
	}

	final PullToRefreshListView listView;

	@Override
	public final void onClick(View view) {
		if (listView.hasMore) {
			// The loading text stays until the adapter reports a change or setPullLoadEnable is
			// called.
			listView.infoPlace.setVisibility(View.GONE);
			listView.loadingPlace.setVisibility(View.VISIBLE);
			// This throws if no loadMoreListener has been set.
			listView.loadMoreListener.onLoad();
		}
	}
}
