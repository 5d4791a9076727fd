/*
 * Turns map SDK error callbacks into long toasts on the application context. Network codes 2 and 3
 * and permission code 300 each get a message; any other code is ignored.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

public final class MapGeneralListener implements MKGeneralListener {
	@Override
	public final void onGetNetworkState(int iError) {
		if (iError == 2) {
			ToastUtil.showToast(MapApplication.getInstance()
					.getApplicationContext(), "您的网络出错啦！",
					Toast.LENGTH_LONG).show();
		} else if (iError == 3) {
			ToastUtil.showToast(MapApplication.getInstance()
					.getApplicationContext(), "输入正确的检索条件！",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onGetPermissionState(int iError) {
		if (iError == 300) {
			// 授权Key错误：
			ToastUtil.showToast(MapApplication.getInstance()
					.getApplicationContext(), "请输入正确的授权Key！",
					Toast.LENGTH_LONG).show();
			// A permission failure also clears the application's locating flag.
			MapApplication.getInstance().locating = false;
		}
	}
}
