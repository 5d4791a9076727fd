/*
 * On a tap, starts loading one road segment: marks it as loading, starts its animation on the
 * tapped view, and runs a RoadSegmentLoadTask. The task receives the result, image, loading and
 * empty views held here.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobi.welvoria.adapter.android.shsm.po.RoadSegment;

final class RoadSegmentClickListener implements OnClickListener {
	private final RoadSegment segment;
	final RealTimeTrafficActivity_BAK activity;
	private final LinearLayout resultLayout;
	private final ImageView imageView;
	private final LinearLayout loadingLayout;
	private final LinearLayout emptyLayout;

	RoadSegmentClickListener(RealTimeTrafficActivity_BAK activity,
			RoadSegment segment, LinearLayout resultLayout,
			ImageView imageView, LinearLayout loadingLayout,
			LinearLayout emptyLayout) {
		this.activity = activity;
		this.segment = segment;
		this.resultLayout = resultLayout;
		this.imageView = imageView;
		this.loadingLayout = loadingLayout;
		this.emptyLayout = emptyLayout;
	}

	public final void onClick(View v) {
		// The loading flag drops taps while a load for this segment is already running.
		if (!segment.isLoading()) {
			// 执行数据获取操作
			segment.setLoading(true);
			v.startAnimation(segment.getAnimation());
			RoadSegmentLoadTask segmentLoadTask = new RoadSegmentLoadTask(activity,
					resultLayout, imageView, loadingLayout, emptyLayout,
					segment);
			segmentLoadTask.execute();
		}
	}
}
