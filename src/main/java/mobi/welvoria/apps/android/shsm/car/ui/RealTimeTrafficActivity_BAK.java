/*
 * Shows the images of the road segments the user has chosen, one per page in a
 * TwoDirectionsViewSwitcher. onStart reads the road titles from RealTimeTrafficService and keeps
 * those whose id is a key in the roadSegmentInfo preferences. When none are stored, it selects and
 * saves the first title. It then passes the list to showSegments, which inflates one page per
 * segment. Each image arrives as Base64 text in the segment's real-time info, and loadDrawable
 * turns it into a Drawable. refreshSegment shows a page's image and schedules an AutoClickRunnable
 * on the shared handler, so the stored refreshTask is cancelled before a new one is posted and
 * when the page is left.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.api.RealTimeTrafficService;
import mobi.welvoria.adapter.android.shsm.po.RoadSegment;
import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.views.TwoDirectionsViewSwitcher;

public class RealTimeTrafficActivity_BAK extends Activity {

	//路段名称
	LinkedHashMap<String, String> roadNames;

	private TwoDirectionsViewSwitcher directionSwitcher;
	private LinearLayout bodyLayout;
	private ProgressDialog progressDialog;
	private ImageView segmentImage;

	/**
	 * Created in onCreate on the main thread; every refresh task is posted to it.
	 */
	Handler handler;
	/**
	 * Only the latest scheduled refresh is tracked; refreshSegment replaces it each time.
	 */
	Runnable refreshTask;

	private List<LinearLayout> itemLayouts = new ArrayList<LinearLayout>();//存放每个路段

	/**
	 * Rebuilds the whole body. It clears the old views and itemLayouts, then builds one page per
	 * segment with its title, a position counter, a spinning refresh icon and a click listener. If
	 * a segment already has real-time info, its image is decoded and either shown or replaced by
	 * the error view; pages without info keep the layout's default visibility. A null list leaves
	 * the body empty.
	 */
	private void showSegments(ArrayList<RoadSegment> segments){

		try {

			bodyLayout.removeAllViews();

		} catch (Exception ex) {}

		if(segments != null){

			// A new switcher is made on every call, sized to the segment count.
			directionSwitcher = new TwoDirectionsViewSwitcher(this, segments.size());
			itemLayouts.clear();

			for (int i = 0; i < segments.size(); i++) {

				RoadSegment segment = segments.get(i);

				LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_road_realtime_image, null);

				//路段标题
				TextView titleText = (TextView) layout.findViewById(R.id.title);
				titleText.setText(segment.getName());

				//有效图片所在布局
				LinearLayout imageLayout = (LinearLayout) layout.findViewById(R.id.imagelayout);
				//有效图片
				ImageView imageView = (ImageView) layout.findViewById(R.id.image);
				//正在加载的图片
				LinearLayout progressLayout = (LinearLayout) layout.findViewById(R.id.progresslayout);
				//无效图片
				LinearLayout error = (LinearLayout) layout.findViewById(R.id.errorlayout);

				TextView countText = (TextView) layout.findViewById(R.id.count);
				// For example, the second of five segments reads 2/5.
				countText.setText((i + 1) + "/" + segments.size());

				//重新加载图片（旋转的小箭头）
				ImageView refreshLayout = (ImageView) layout.findViewById(R.id.refresh);

				// Turns the icon a full 360 degrees about its centre (half the header icon width
				// and height) once per second, repeating until it is stopped.
				RotateAnimation mAnimation = new RotateAnimation(
								0.0f,
								+360.0f,
								getResources().getDimension(R.dimen.icon_header_width) / 2,
								getResources().getDimension(R.dimen.icon_header_height) / 2);
				mAnimation.setDuration(1000);
				mAnimation.setInterpolator(new LinearInterpolator());
				mAnimation.setRepeatCount(RotateAnimation.INFINITE);
				mAnimation.setRepeatMode(RotateAnimation.RESTART);

				mAnimation.setAnimationListener(new RepeatAnimationListener(this, segment));

				// Stored on the segment, so the spin can be reached wherever the segment is
				// passed, such as the click listener built next.
				segment.setAnimation(mAnimation);

				View.OnClickListener listener = new RoadSegmentClickListener(
						this, segment, imageLayout, imageView,
						progressLayout, error);

				refreshLayout.setOnClickListener(listener);

				if(segment.getRtInfo() != null){

					if (imageView.getDrawable() == null) {

						Drawable d = loadDrawable(segment);

						if(d != null){

							imageLayout.setVisibility(View.VISIBLE);
							progressLayout.setVisibility(View.GONE);
							error.setVisibility(View.GONE);
							imageView.setImageDrawable(d);

						} else {

							imageLayout.setVisibility(View.GONE);
							progressLayout.setVisibility(View.GONE);
							error.setVisibility(View.VISIBLE);
						}

					}

				}

				itemLayouts.add(layout);
				directionSwitcher.addView(layout);
				directionSwitcher.setOnPageChangeListener(new SegmentIndexListener(this));
				// This runs once for each page added, so page 0 is refreshed again after each
				// addition, and each call cancels the task queued by the one before.
				refreshSegment(0);

			}

			// The switcher fills the body both ways.
			bodyLayout.addView(directionSwitcher, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.
					FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		}

	}

	/**
	 * 根据路段获取图片数据
	 * @param segment 路段
	 * @return Drawable 图片数据
	 */
	static Drawable loadDrawable(RoadSegment segment) {

		// Returns null for a null segment, for text that Base64 cannot decode, or for bytes the
		// platform cannot read as an image; those exceptions are swallowed.
		Drawable d = null;

		if(segment != null){

			// This read is outside the try, so the segment must have non-null real-time info.
			String data = segment.getRtInfo().getImagedata();

			byte[] b = null;

			try{

				data = segment.getRtInfo().getImagedata();
				b = Base64.decode(data, Base64.DEFAULT);

			} catch (Exception ex) {}
			
			if(b != null){

				ByteArrayInputStream fis = new ByteArrayInputStream(b);

				try {

					// The name only labels the stream's source; the image format comes from the
					// bytes.
					d = Drawable.createFromStream(fis, "image.jpg");

				} catch (Exception e) {}
			}
		}

		return d;
	}


	/**
	 * The segments on screen, indexed like itemLayouts; onStart replaces the list and
	 * refreshSegment reads it by page index.
	 */
	private ArrayList<RoadSegment> segments = new ArrayList<RoadSegment>();
	
	/**
	 * 刷新图片
	 * @param index 图片的index
	 */
	public final void refreshSegment(Integer index) {

		// Does nothing unless a page exists at index. The image is decoded only while its layout
		// is not visible and the ImageView is empty, so a page already showing an image is not
		// decoded again.
		if(itemLayouts != null && itemLayouts.size() > index){

			LinearLayout layout = itemLayouts.get(index);

			LinearLayout imageLayout = (LinearLayout) layout.findViewById(R.id.imagelayout);
			ImageView imageView = (ImageView) layout.findViewById(R.id.image);
			LinearLayout progressLayout = (LinearLayout) layout.findViewById(R.id.progresslayout);
			LinearLayout error = (LinearLayout) layout.findViewById(R.id.errorlayout);
			ImageView refreshImage = (ImageView) layout.findViewById(R.id.refresh);

			if(segments != null && segments.size() > index){

				RoadSegment segment = segments.get(index);

				if(segment != null){

					if(segment.getRtInfo() != null && imageLayout.getVisibility() != View.VISIBLE){

						if (imageView.getDrawable() == null) {

							Drawable d = loadDrawable(segment);

							if(d != null){

								imageLayout.setVisibility(View.VISIBLE);
								progressLayout.setVisibility(View.GONE);
								error.setVisibility(View.GONE);
								imageView.setImageDrawable(d);

							} else {

								imageLayout.setVisibility(View.GONE);
								progressLayout.setVisibility(View.GONE);
								error.setVisibility(View.VISIBLE);
							}

						}
					}

					// Removes the previous pending refresh, so only the newest task stays queued
					// through refreshTask.
					if(refreshTask != null) {
						
						try {
							
							handler.removeCallbacks(refreshTask);
							
						} catch (Exception ex) {}
					}
					
					refreshTask  = new AutoClickRunnable(this, refreshImage);
					
					// A segment with no timestamp counts as time 0, so its data is always older
					// than the interval and refreshes at once.
					Long currMills = segment.getCurrentTimeMills() == null ? 0 : segment.getCurrentTimeMills();

					// Data older than refreshInterval (two minutes) refreshes immediately;
					// Math.abs measures a timestamp in the future by its distance from now as
					// well.
					if(Math.abs(System.currentTimeMillis() - currMills) > refreshInterval) {
					
						handler.post(refreshTask);
						
					} else {
					
						// The delay is the time left in the interval, e.g. 30 s old data waits 90 s.
						handler.postDelayed(refreshTask, refreshInterval - Math.abs(System.currentTimeMillis() - currMills));
					}
				}
			}

		}

	}
	
	/**
	 * 刷新间隔
	 */
	Long refreshInterval = 2 * 60L * 1000L;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// A refresh still pending would run against the finished page.
		handler.removeCallbacks(refreshTask);
		super.onDestroy();
	}

	public void onBackClick(View view) {

		try {

			// Cancels the pending refresh, ignoring any failure, before closing the page.
			handler.removeCallbacks(refreshTask);

		} catch (Exception e) {
		}

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realtimetraffic);

		// Must exist before onStart, because showSegments posts refresh tasks to it.
		handler = new Handler();

		progressDialog = new ProgressDialog(this);
		bodyLayout = (LinearLayout) findViewById(R.id.body_content);
		segmentImage = (ImageView) findViewById(R.id.imgsegButton);
		segmentImage.setOnClickListener(new OpenRoadSegmentClickListener(this));
	}

	@Override
	protected void onStart() {

		super.onStart();
		
		// 获取道路名称
		roadNames = RealTimeTrafficService.getInstance().titles;
		ArrayList<RoadSegment> result = new ArrayList<RoadSegment>();

		String id = null;
		//判断sharePreference是否存在这条路段,如果存在就展示
		for (Map.Entry<String, String> entry : roadNames.entrySet()) {

			String name = entry.getKey().toString();
			

			// The first id is kept as the fallback selection.
			if(id == null){

				id = name;
			}
			
			SharedPreferences prefs = getSharedPreferences("roadSegmentInfo", MODE_PRIVATE);

			if(prefs.contains(name)){

				RoadSegment segment = null;

				// Reuses a segment loaded on an earlier start, matching ids without regard to
				// case, so its image and timestamp carry over; if several match, the last one
				// wins.
				for(int i = 0; i < segments.size(); i++){

					segment = segments.get(i).getId().equalsIgnoreCase(name) ? segments.get(i) : segment;
				}

				if(segment != null) {

					result.add(segment);

				} else {

					result.add(new RoadSegment(true, name, entry.getValue()));
				}
			}
		}

		segments = result;

		// With nothing stored, the first title is shown and saved as selected, so the next start
		// finds it in the preferences.
		if(segments.size() == 0){

			segments.add(new RoadSegment(true, id, roadNames.get(id)));
			SharedPreferences prefs = getSharedPreferences("roadSegmentInfo", MODE_PRIVATE);

			if(prefs != null){

				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(id, true);
				editor.commit();
			}

			prefs.contains(id);
		}

		showSegments(segments);
	}
}
