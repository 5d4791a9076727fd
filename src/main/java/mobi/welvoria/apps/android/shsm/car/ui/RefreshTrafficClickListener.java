/*
 * Click handler that requeries traffic for the activity by starting a TrafficQueryTask with an
 * empty road name.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class RefreshTrafficClickListener implements OnClickListener {

	final RealTimeTrafficActivity activity;

	RefreshTrafficClickListener(RealTimeTrafficActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// 查询路况信息
		TrafficQueryTask trafficQueryTask = new TrafficQueryTask(activity,
				"");
		// A new task is built on each click, because an AsyncTask instance can execute only once.
		trafficQueryTask.execute();
	}

}
