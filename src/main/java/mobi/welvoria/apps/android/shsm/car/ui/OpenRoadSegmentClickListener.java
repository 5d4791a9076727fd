/*
 * Click handler that opens RoadSegmentActivity with startActivityForResult and request code 0, so
 * the reply arrives in this activity's onActivityResult.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenRoadSegmentClickListener implements OnClickListener {

	final RealTimeTrafficActivity_BAK activity;

	OpenRoadSegmentClickListener(RealTimeTrafficActivity_BAK activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 进入交通情况查询界面
		Intent intent = new Intent();
		intent.setClass(activity, RoadSegmentActivity.class);
		activity.startActivityForResult(intent, 0);
	}

}
