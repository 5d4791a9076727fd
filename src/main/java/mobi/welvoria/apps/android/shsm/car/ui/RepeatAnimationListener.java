/*
 * Stops a road segment's looping animation at the next repeat once the segment is no longer
 * loading; start and end events are ignored.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import mobi.welvoria.adapter.android.shsm.po.RoadSegment;

final class RepeatAnimationListener implements AnimationListener {

	private final RoadSegment segment;

    final RealTimeTrafficActivity_BAK activity;

	RepeatAnimationListener(RealTimeTrafficActivity_BAK activity,
			RoadSegment segment) {
		this.activity = activity;
		this.segment = segment;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// 判断是否继续运行动画
		if (!segment.isLoading()) {
			try {
				animation.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
