package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.Intent;
import android.view.View;

import mobi.welvoria.apps.android.shsm.car.ui.RoadSegmentActivity;

/**
 * Opens the road segment picker for a result; segmentRequestCode identifies the reply when it
 * comes back to the fragment.
 */
final class RoadSegmentClickListener implements View.OnClickListener{
	final TrafficFragment fragment;
	RoadSegmentClickListener(TrafficFragment fragment){this.fragment=fragment;}
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), RoadSegmentActivity.class);
		fragment.startActivityForResult(intent, fragment.segmentRequestCode);
}
}
