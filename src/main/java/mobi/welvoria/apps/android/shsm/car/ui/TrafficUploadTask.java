/*
 * Uploads the activity's road name and traffic type in the background, behind a progress dialog
 * that cannot be cancelled, then judges the server's reply text. Only a reply equal to result=ok,
 * ignoring case and surrounding whitespace, counts as success; success clears the road name field.
 * Anything else, including no reply, shows a toast with the trimmed reply.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

import mobi.welvoria.adapter.android.shsm.api.RoadStatusService;
import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

/**
 * 实时路况上传异步任务
 */
final class TrafficUploadTask extends AsyncTask<Void, Integer, String> {
	private String result = null;
	final RealTimeTrafficActivity activity;

	TrafficUploadTask(RealTimeTrafficActivity activity) {
		this.activity = activity;
	}

	/**
	 * 运行后台任务，执行路况上传
	 */
	@Override
	protected final String doInBackground(Void... args) {
		result = RoadStatusService.getInstance().reportRoadStatus(
				activity.roadName, activity.trafficType);
		return result;
	}

	/**
	 * 运行后台任务前的准备操作，初始化进度条显示
	 */
	@Override
	protected final void onPreExecute() {
		// 记录用户提交路况
		StatService.onEventStart(activity, "ti_upload_start", "pass");
		activity.progressDialog.setMessage("正在提交路况信息");
		activity.progressDialog.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	/**
	 * 执行后台任务后的操作，显示提交结果
	 */
	@Override
	protected final void onPostExecute(String result) {
		try {
			// 关闭进度条
			activity.progressDialog.dismiss();
			// 记录用户提交路况
			StatService.onEventEnd(activity, "ti_upload_start", "pass");
		} catch (Exception e) {
		}
		// A null reply becomes empty so trim() below cannot throw; the failure toast then ends
		// with nothing after the colon.
		if (result == null) result = "";
		// For example, " RESULT=OK\n" passes, while "result=ok;1" fails.
		if (!result.trim().equalsIgnoreCase("result=ok")) {
			// 提交失败，显示错误信息
			String errorMessage = "路况信息提交失败\n失败信息为:" + result.trim();
			// 记录用户提交路况失败
			StatService.onEvent(activity, "ti_upload_error", "pass", 1);
			ToastUtil.showToast(activity, errorMessage, Toast.LENGTH_SHORT).show();
		} else {
			// 记录用户提交路况成功
			StatService.onEvent(activity, "ti_upload_finish", "pass", 1);
			// 提交成功，给出肯定反馈
			// 清空数据
			activity.roadNameEdit.setText("");
			ToastUtil.showToast(activity, "路况信息提交成功", Toast.LENGTH_SHORT).show();
		}
	}
}
