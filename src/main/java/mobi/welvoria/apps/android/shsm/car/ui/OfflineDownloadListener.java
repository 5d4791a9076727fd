/*
 * Download callback for BNavigatorActivity whose single method is empty, so requests to fetch
 * offline data trigger no action.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import com.baidu.navisdk.ui.widget.RoutePlanObserver.IJumpToDownloadListener;

final class OfflineDownloadListener implements IJumpToDownloadListener {
	
	final BNavigatorActivity activity;
	
	OfflineDownloadListener(BNavigatorActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onJumpToDownloadOfflineData() {

	}
}
