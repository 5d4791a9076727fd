/*
 * Queries traffic info for one keyword in the background while a non-cancelable progress dialog is
 * shown, then fills the result adapter or shows a failure toast. Each run clears old results
 * before it starts. Each run also records start, finish or error events with StatService.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.TrafficInfo;
import mobi.welvoria.adapter.android.shsm.api.TrafficApi;
import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class TrafficInfoQueryTask extends AsyncTask<Void, Void, Void> {

	private String keyword;

	private List<TrafficInfo> results = null;

	final TrafficInfoSearchActivity activity;

	public TrafficInfoQueryTask(TrafficInfoSearchActivity activity,
			String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	protected Void doInBackground(Void... v) {
		// A null list marks failure, while an empty list still counts as success and is passed to
		// the adapter.
		results = TrafficApi.getInstance().getTrafficInfo(keyword);
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		// Dismissing and ending the timed event share one try, so if dismissing throws, the
		// ti_start end event is skipped as well.
		try {
			activity.progressDialog.dismiss();
			StatService.onEventEnd(activity.getApplicationContext(),
					"ti_start", "pass");
		} catch (Exception e) {
		}
		if (results != null) {
			StatService.onEvent(activity.getApplicationContext(),
					"ti_finish", "pass", 1);
			activity.resultAdapter.setTrafficInfos(results);
		} else {
			ToastUtil.showToast(activity.getApplicationContext(), "获取路况信息失败！",
					Toast.LENGTH_SHORT).show();
			StatService.onEvent(activity.getApplicationContext(),
					"ti_error", "pass", 1);
		}
	}

	@Override
	protected void onPreExecute() {
		StatService.onEventStart(activity.getApplicationContext(),
				"ti_start", "pass");
		activity.progressDialog.setMessage("正在查询路况信息");
		activity.progressDialog
				.setIndeterminate(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
		activity.resultAdapter.clearTrafficInfos();
	}

}
