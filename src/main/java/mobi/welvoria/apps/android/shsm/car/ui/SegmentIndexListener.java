/*
 * Forwards each index change from the segment view to the activity's refreshSegment, passing the
 * new index unchanged.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.apps.android.shsm.car.views.IndexListener;

final class SegmentIndexListener implements IndexListener {

	final RealTimeTrafficActivity_BAK activity;

	SegmentIndexListener(RealTimeTrafficActivity_BAK activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onIndexChanged(int index) {
		activity.refreshSegment(index);
	}

}
