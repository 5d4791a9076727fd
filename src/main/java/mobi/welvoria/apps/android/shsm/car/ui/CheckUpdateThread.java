/*
 * Checks for an app update on a worker thread: reads the check URL, sets the install directory,
 * then asks the update service, passing the app name and an UpdateDialogListener for its dialog.
 * The boolean answer decides which statistics runnable is posted back to the UI thread with
 * runOnUiThread.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import com.welvoria.mobile.base.core.service.update.CheckUpdateService;
import com.welvoria.mobile.base.core.service.update.UpdateService;

import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

final class CheckUpdateThread extends Thread {

	final MainActivity activity;

	CheckUpdateThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 获取检查版本网址
		String baseUpdateUrl = ServerPathUtil.getInstance().getCheckUpdateUrl();
		// 配置路径
		UpdateService.INSTALL_DIR = "/SHCar";
		// 检查更新
		boolean updateNeeded = CheckUpdateService.getInstance()
				.checkUpdateInfo(activity,
						activity.getResources().getString(R.string.app_name),
						baseUpdateUrl, null, new UpdateDialogListener(this));
		if (updateNeeded) {
			// 收集相关统计信息
			activity.runOnUiThread(new UpdateNeededRunnable(this));
		} else {
			// 收集相关统计信息
			activity.runOnUiThread(new UpdateNotNeededRunnable(this));
		}
	}

}
