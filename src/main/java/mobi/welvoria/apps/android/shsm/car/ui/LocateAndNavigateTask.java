/*
 * Waits in the background for the activity's location field to be filled by LocationReceiver, then
 * hides the progress dialog, stops location updates and launches navigation from that position to
 * the shop. Polling happens once a second for at most 10 tries; if the location is still null a
 * toast is shown instead. The navigator's start callback goes to NavigationStartListener.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.baidu.mapapi.map.LocationData;
import com.baidu.navisdk.BaiduNaviManager;

import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

/**
 * 定位并导航异步任务
 */
final class LocateAndNavigateTask extends AsyncTask {

	final AroundInfoActivity activity;
	/**
	 * Counts polling attempts and is never reset, so one task instance waits at most about 10
	 * seconds.
	 */
	private int retryCount = 0;

	LocateAndNavigateTask(AroundInfoActivity activity) {
		super();
		this.activity = activity;
	}

	private LocationData waitForLocation() {
		// 等待定位完成,最多等待10秒
		while (retryCount < 10 && activity.location == null) {
			retryCount++;
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return activity.location;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return waitForLocation();
	}

	@Override
	protected final void onPostExecute(Object result) {
		LocationData location = (LocationData) result;
		activity.progressDialog.dismiss();
		MapApplication.getInstance().stopLocation();

		if (location == null) {
			// 定位失败
			ToastUtil.showToast(activity, "无法定位", Toast.LENGTH_SHORT).show();
		} else {
			// 转换定位当前位置
			LocationData currentLocation = activity.convertCoordinate(activity.location);
			
			// 转换目标位置，经纬度从AroundInfoActivity取得
			double destLongitude = Double.parseDouble(AroundInfoActivity.longitudeText);
			double destLatitude = Double.parseDouble(AroundInfoActivity.latitudeText);
			
			LocationData destLoc = new  LocationData();
			destLoc.longitude = destLongitude;
			destLoc.latitude = destLatitude;
			// Start and destination both pass through convertCoordinate, so the navigator gets one
			// coordinate system.
			destLoc = activity.convertCoordinate(destLoc);
			

			// Latitude comes before longitude for both the start and the end point in this call.
			BaiduNaviManager.getInstance().launchNavigator(activity,
					Double.valueOf(currentLocation.latitude).doubleValue(),		// 起点坐标
					Double.valueOf(currentLocation.longitude).doubleValue(), 
					"我的位置", 	// 起点名称
					Double.valueOf(destLoc.latitude).doubleValue(),  					// 终点坐标
					Double.valueOf(destLoc.longitude).doubleValue(),
					"需要一个目的地的名称", 	// 终点名称
					2,
					true, 1,
					new NavigationStartListener(this));	// 监听器
		}
	}

	@Override
	protected final void onPreExecute() {
		// Shown before the wait starts and dismissed first thing in onPostExecute, so it covers
		// the whole polling period.
		activity.progressDialog.setMessage("正在定位");
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}
}
