/*
 * Route-guide callbacks for BNavigatorActivity, most of them empty. Starting navigation dismisses
 * the SDK's wait dialog, and a page jump with timing 1 or 2 finishes the activity.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;

final class NavigatorListener implements IBNavigatorListener {

	final BNavigatorActivity activity;

	NavigatorListener(BNavigatorActivity activity) {
		super();
		this.activity = activity;
	}

	public final void notifyGPSStatusData(int gpsState) {

	}

	public final void notifyLoacteData(LocData locData) {
	}

	public final void notifyNmeaData(String nmeaData) {
	}

	public final void notifySensorData(SensorData sensorData) {
	}

	public final void notifyStartNav() {
		BaiduNaviManager.getInstance().dismissWaitProgressDialog();
	}

	public final void notifyViewModeChanged(int viewMode) {
	}

	public final void onPageJump(int jumpTiming, Object arg) {
		// Both branches finish the activity, so values 1 and 2 behave the same; any other value
		// leaves the activity open.
		if (1 == jumpTiming) {
			activity.finish();
		} else if (2 == jumpTiming) {
			activity.finish();
		}
	}

	public final void onYawingRequestStart() {
	}

	public final void onYawingRequestSuccess() {
	}
}
