/*
 * Starts loading one road segment's image on click, unless that segment is already loading. The
 * ImageLoadTask gets the image, progress and error layouts to update.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobi.welvoria.adapter.android.shsm.po.RoadSegment;

final class LoadRoadSegmentClickListener implements View.OnClickListener{
	private final LinearLayout errorLayout;
	private final LinearLayout progressLayout;
	private final RoadSegment roadsegment;
	private final ImageView imageView;
	private final LinearLayout imageLayout;
	final TrafficFragment fragment;
	LoadRoadSegmentClickListener(TrafficFragment fragment, RoadSegment roadsegment,
			LinearLayout imageLayout, ImageView imageView, LinearLayout progressLayout, LinearLayout errorLayout){
		this.fragment=fragment;
		this.roadsegment=roadsegment;
		this.imageLayout=imageLayout;
		this.imageView=imageView;
		this.progressLayout=progressLayout;
		this.errorLayout=errorLayout;
		}
	public final void onClick(View v) {
		/* 查看是否正在加载,否则等待 */
		if (!roadsegment.isLoading()) {
			// The flag is set before the task starts, so a second click during the load is
			// ignored.
			roadsegment.setLoading(true);
			/* 开始加载 */
			v.startAnimation(roadsegment.getAnimation());
			new ImageLoadTask(fragment, imageLayout, imageView, progressLayout, errorLayout,
					roadsegment).execute();
		}
	}
}
