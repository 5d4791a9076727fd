/*
 * Opens the real-time traffic screen on click, with the fragment's host activity as the intent's
 * context.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.Intent;
import android.view.View;

import mobi.welvoria.apps.android.shsm.car.ui.RealTimeTrafficActivity;

final class RealTimeTrafficClickListener implements View.OnClickListener{
	final TrafficFragment fragment;
	RealTimeTrafficClickListener(TrafficFragment fragment){this.fragment=fragment;}
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), RealTimeTrafficActivity.class);
		fragment.startActivity(intent);
}
}
