/*
 * Fetches traffic info for a road name in the background and loads it into the activity's adapter.
 * onPreExecute sets up the progress dialog and clears old entries. onPostExecute dismisses the
 * dialog and records statistics. With a list, it shows the details, hides the not-available view
 * and fills the adapter; with a null list, it hides the details and shows a failure toast.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.TrafficInfo;
import mobi.welvoria.adapter.android.shsm.api.TrafficApi;
import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

/**
 * 实时路况查询异步任务
 */
final class TrafficQueryTask extends AsyncTask<Void, Integer, List<TrafficInfo>> {
	private List<TrafficInfo> trafficList = null;
	private String roadName = null;
	final RealTimeTrafficActivity activity;

	public TrafficQueryTask(RealTimeTrafficActivity activity, String roadName) {
		this.activity = activity;
		this.roadName = roadName;
	}

	/**
	 * 运行后台任务，执行路况查询
	 */
	@Override
	protected final List<TrafficInfo> doInBackground(Void... args) {
		// The two refresh listeners pass an empty road name here.
		trafficList = TrafficApi.getInstance().getTrafficInfo(roadName);
		return trafficList;
	}

	/**
	 * 运行后台任务前的准备操作，初始化进度条显示
	 */
	@Override
	protected final void onPreExecute() {
		// 记录用户查询路况
		StatService.onEventStart(activity, "ti_start", "pass");
		activity.progressDialog.setMessage("正在查询路况信息");
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		// 移除可能存在的旧的显示信息
		activity.trafficAdapter.clearTrafficInfos();
	}

	/**
	 * 执行后台任务后的操作，显示路况信息
	 */
	@Override
	protected final void onPostExecute(List<TrafficInfo> trafficList) {
		// 关闭进度条
		try {
			// Dismissal and the end event share one try block; any exception is swallowed so the
			// result handling below still runs.
			activity.progressDialog.dismiss();
			// 记录用户查询路况
			StatService.onEventEnd(activity, "ti_start", "pass");
		} catch (Exception e) {
		}
		// Only null counts as failure; an empty list still shows the details view.
		if (trafficList != null) {
			// 显示详细信息
			activity.trafficListView.setDetailsVisible(true);
			// 隐藏数据不可用界面
			activity.trafficListView.setNotAvailableVisible(false);
			// 记录用户查询路况成功
			StatService.onEvent(activity, "ti_finish", "pass", 1);
			// 向控件中填入路况信息
			activity.trafficAdapter.setTrafficInfos(trafficList);
		} else {
			// 隐藏详细信息
			activity.trafficListView.setDetailsVisible(false);
			// 显示消息提示
			ToastUtil.showToast(activity, "获取路况信息失败！", Toast.LENGTH_SHORT)
					.show();
			// 记录用户查询路况失败
			StatService.onEvent(activity, "ti_error", "pass", 1);
		}
	}
}
