/*
 * Start callback passed to launchNavigator by LocateAndNavigateTask: when the SDK is ready to
 * navigate, it opens BNavigatorActivity with the SDK's configuration bundle as extras, and the
 * downloader callback does nothing.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.BaiduNaviManager.OnStartNavigationListener;

/**
 * 导航启动监听器
 */
final class NavigationStartListener implements OnStartNavigationListener {

	final LocateAndNavigateTask task;

	NavigationStartListener(LocateAndNavigateTask task) {
		super();
		this.task = task;
	}

	public final void onJumpToDownloader() {
	}

	public final void onJumpToNavigator(final Bundle configParams) {
		Intent intent = new Intent(task.activity, BNavigatorActivity.class);
		intent.putExtras(configParams);
		task.activity.startActivity(intent);
	}
}
