package mobi.welvoria.apps.android.shsm.car.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobi.welvoria.adapter.android.shsm.po.RoadSegment;

/**
 * Starts an image load for one road segment, using the segment's loading flag so repeated clicks
 * cannot start duplicate loads.
 */
final class LoadRoadSegmentClickListener implements View.OnClickListener{
	private final LinearLayout infolayout;
	private final LinearLayout imagelayout;
	private final RoadSegment roadsegment;
	private final ImageView imageView;
	private final LinearLayout layout;
	final TrafficFragment fragment;
	LoadRoadSegmentClickListener(TrafficFragment fragment, RoadSegment roadsegment,
			LinearLayout layout, ImageView imageView, LinearLayout imagelayout, LinearLayout infolayout){
		this.fragment=fragment;
		this.roadsegment=roadsegment;
		this.layout=layout;
		this.imageView=imageView;
		this.imagelayout=imagelayout;
		this.infolayout=infolayout;
		}
	public final void onClick(View v) {
		/* 查看是否正在加载,否则等待 */
		if (!roadsegment.isLoading()) {
			// The flag is set before the task starts, so a second click during the load finds it
			// set and does nothing.
			roadsegment.setLoading(true);
			/* 开始加载 */
			v.startAnimation(roadsegment.getAnimation());
			new ImageLoadTask(fragment, layout, imageView, imagelayout, infolayout,
					roadsegment).execute();
		}
	}
}
