package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobi.welvoria.adapter.android.shsm.po.RoadSegment;

/**
 * Starts loading one road segment and plays its animation while it loads.
 */
final class RoadSegmentClickListener implements OnClickListener {
	private final RoadSegment segment;
	final RealTimeTrafficActivity_BAK activity;
	private final LinearLayout contentLayout;
	private final ImageView arrowIcon;
	private final LinearLayout detailsLayout;
	private final LinearLayout bodyLayout;

	RoadSegmentClickListener(RealTimeTrafficActivity_BAK activity,
			RoadSegment segment, LinearLayout contentLayout,
			ImageView arrowIcon, LinearLayout detailsLayout,
			LinearLayout bodyLayout) {
		this.activity = activity;
		this.segment = segment;
		this.contentLayout = contentLayout;
		this.arrowIcon = arrowIcon;
		this.detailsLayout = detailsLayout;
		this.bodyLayout = bodyLayout;
	}

	public final void onClick(View v) {
		// The loading flag keeps repeated taps from starting parallel loads of the same segment.
		if (!segment.isLoading()) {
			// 执行数据获取操作
			segment.setLoading(true);
			// RepeatAnimationListener stops this animation once loading is false.
			v.startAnimation(segment.getAnimation());
			RoadSegmentLoadTask segmentLoadTask = new RoadSegmentLoadTask(activity,
					contentLayout, arrowIcon, detailsLayout, bodyLayout,
					segment);
			segmentLoadTask.execute();
		}
	}
}
