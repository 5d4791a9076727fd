/*
 * Click handler that opens TrafficInfoSearchActivity with an explicit intent; unlike the road
 * segment screen, it asks for no result back.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class TrafficSearchClickListener implements OnClickListener {

	final RealTimeTrafficActivity activity;

	TrafficSearchClickListener(RealTimeTrafficActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// 进入路况查询页面
		Intent intent = new Intent(activity, TrafficInfoSearchActivity.class);
		activity.startActivity(intent);

	}

}
