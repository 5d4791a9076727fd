/*
 * Real-time traffic screen that shows one page per selected road segment in a
 * TwoDirectionsViewSwitcher. onStart builds the selection from the RealTimeTrafficService titles
 * and the keys stored in the roadSegmentInfo preferences, and it redraws only when the names
 * differ from the segments already shown. showSegments inflates one item per segment and wires its
 * refresh icon, animation and page listeners. refreshSegment schedules a DelayedClickRunnable on
 * the fragment's handler, timed from the segment's last update and a two-minute interval. At most
 * one refresh runnable is pending at a time, and onDestroy removes it.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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

public final class TrafficFragment extends Fragment
{
	/**
	 * One inflated item per shown segment, in the same order as segments, so a page index picks
	 * both.
	 */
	List<LinearLayout> itemLayouts = new ArrayList<LinearLayout>();

	private LinearLayout leftButton;
	private ImageView segButton;

	private LinearLayout bodyContent;
	private TwoDirectionsViewSwitcher switcher;

	/**
	 * Segments currently on screen; onStart compares each new selection with this list by name and
	 * order.
	 */
	private ArrayList<RoadSegment> segments = new ArrayList<RoadSegment>();

	/**
	 * Segment id to display name, in the map's iteration order; the first key is the fallback
	 * segment.
	 */
	LinkedHashMap<String, String> titles;

	int segmentRequestCode = 12341;

	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * At most one is pending on handler: refreshSegment removes the old one before posting a new
	 * one.
	 */
	Runnable refreshRunnable;
	Handler handler;

	@Override
	public void onDestroy()
	{
		// A refresh still pending would run after the screen is gone.
		if (this.handler != null)
			this.handler.removeCallbacks(this.refreshRunnable);
		super.onDestroy();
	}

	private ProgressDialog progressDialog;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.activity_realtimetraffic,
				container, false);

		// Created here on the main thread, before any refresh is posted to it.
		this.handler = new Handler();
		progressDialog = new ProgressDialog(this.getActivity());

		this.bodyContent = ((LinearLayout) view
				.findViewById(R.id.body_content));
		segButton = (ImageView) view.findViewById(R.id.imgsegButton);
		
		leftButton = (LinearLayout) view.findViewById(R.id.leftbutton);

		// bindings
		this.leftButton.setOnClickListener(new RoadSegmentClickListener(this));
		this.segButton.setOnClickListener(new RealTimeTrafficClickListener(this));
		
		return view;
	}

	public void onStart()
	{
		super.onStart();
	    // Titles are read on every start, so changes to them or to the stored selection show when
	    // the fragment starts again.
	    this.titles = RealTimeTrafficService.getInstance().titles;
		ArrayList<RoadSegment> selectedSegments = new ArrayList<RoadSegment>();
		String defaultSegId = null; 
		
		for (Map.Entry<String, String> entry : this.titles.entrySet())
		{
			String curSegId = entry.getKey().toString();
			// Remembers the first id as the default for when nothing ends up selected.
			if (defaultSegId == null)
				defaultSegId = curSegId; 
			
			// A title is kept only when its id is a key in the roadSegmentInfo preferences; the
			// stored value is not checked.
			if (!(false ||
					getActivity().getSharedPreferences("roadSegmentInfo",
							Context.MODE_PRIVATE).contains(curSegId))) 
				continue;
			
			RoadSegment selectedSegment = null;
			// Reuses a segment already on screen with the same id (ignoring case), so its loaded
			// data and timestamp survive; if several match, the last one wins.
			for (int i = 0; i < segments.size(); i ++) {
				if (segments.get(i).getId().equalsIgnoreCase(curSegId)) {
					selectedSegment = segments.get(i);
				}
			}
			
			if (selectedSegment != null) {
				selectedSegments.add(selectedSegment);
			} else {
				selectedSegments.add(new RoadSegment(true, curSegId, entry.getValue()));
			}
		}

		// With no stored selection, the first title is selected and recorded, so the next start
		// finds it in preferences.
		if (selectedSegments.size() == 0) {
			Map.Entry<String, String> entry = this.titles.entrySet().iterator().next();
			
			if (entry != null) {
				selectedSegments.add(new RoadSegment(true, entry.getKey(), entry.getValue()));
				recordSegment(entry.getKey());
			}
		}
		
		// The lists count as equal only when the counts match and the names match pairwise in
		// order, ignoring case; for example [A, B] against [B, A] differs and causes a redraw.
		boolean equalSegments = false;
		
		if (segments != null && segments.size() == selectedSegments.size()) {
			equalSegments = true;
			for (int i = 0; i < segments.size(); i ++) {
				RoadSegment orig = segments.get(i);
				RoadSegment newer = selectedSegments.get(i);
				
				if (!orig.getName().equalsIgnoreCase(newer.getName())) {
					equalSegments = false;
					break;
				}
			}
		}
		
		// A redraw replaces every page; an unchanged selection keeps the current pages and their
		// pending refresh.
		if (!equalSegments) {
			this.segments = selectedSegments;
			if (this.segments.size() == 0) {
				this.segments.add(new RoadSegment(true, defaultSegId, this.titles.get(defaultSegId)));
				recordSegment(defaultSegId);
			}
			showSegments(this.segments);
		}

	}

	private void showSegments(ArrayList<RoadSegment> realTimeInfos)
	{
		try
		{
			bodyContent.removeAllViews();
		} catch (Exception e) { }


		if (realTimeInfos != null)
		{
			// A new switcher is built for each redraw, sized to the segment count.
			switcher = new TwoDirectionsViewSwitcher(getActivity(), realTimeInfos.size());
			switcher.setOnPageClickListener(new ImageClickListener(this));
			itemLayouts.clear();
			
			for (int index = 0; index < realTimeInfos.size(); index++)
			{
				final RoadSegment segment = realTimeInfos.get(index);
				
				final LinearLayout item = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_road_realtime_image, null);
				TextView title = (TextView) item.findViewById(R.id.title);
				title.setText(segment.getName());
				final LinearLayout imageLayout = (LinearLayout) item.findViewById(R.id.imagelayout);
				final ImageView image = (ImageView) item.findViewById(R.id.image);
				final LinearLayout progressLayout = (LinearLayout) item.findViewById(R.id.progresslayout);
				final LinearLayout errorLayout = (LinearLayout) item.findViewById(R.id.errorlayout);
				
				final TextView count = (TextView) item.findViewById(R.id.count);
				// Page counter; for example, the second of three segments shows 2/3.
				count.setText(new StringBuilder(String.valueOf(index + 1)).append("/").append(realTimeInfos.size()).toString());
				
				final ImageView refresh = (ImageView) item.findViewById(R.id.refresh);
				
				// Spins the refresh icon about the centre given by the header icon dimensions, one
				// turn per second, repeating without end until stopped; the listener is given the
				// segment.
				RotateAnimation animation = new RotateAnimation(0, 360, 
						getResources().getDimension(R.dimen.icon_header_width) / 2,
						getResources().getDimension(R.dimen.icon_header_height) / 2);
				animation.setDuration(1000);
				animation.setInterpolator(new LinearInterpolator());
				animation.setRepeatCount(Animation.INFINITE);
				animation.setRepeatMode(Animation.RESTART);
				animation.setAnimationListener(new LoadingAnimationListener(this, segment));
				
				// The segment keeps its own animation, so other code can start and stop it for
				// that page.
				segment.setAnimation(animation);
				
				refresh.setOnClickListener(new LoadRoadSegmentClickListener(this, segment, imageLayout, image, progressLayout, errorLayout));
				
				itemLayouts.add(item);
				
				switcher.addView(item);

				switcher.setOnPageChangeListener(new SegmentSelectForwarder(this));
				
				refreshSegment(0);
			}
			
			// The switcher fills bodyContent in both directions.
			this.bodyContent.addView(this.switcher, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}
 
	Long refreshIntervalMs = 2 * 60 * 1000l; // 2 mins
	
	/**
	 * Looks up the page's views and segment, cancels any pending refresh and posts a
	 * DelayedClickRunnable for that page's refresh icon, either at once or after the rest of the
	 * interval. An out-of-range index or a null segment returns early and leaves the pending
	 * runnable in place.
	 */
	public void refreshSegment(Integer segmentIndex) {
		if (itemLayouts == null || itemLayouts.size() <= segmentIndex)
			return;

		final LinearLayout item = itemLayouts.get(segmentIndex);
		final LinearLayout imageLayout = (LinearLayout) item.findViewById(R.id.imagelayout);
		final ImageView image = (ImageView) item.findViewById(R.id.image);
		final LinearLayout progressLayout = (LinearLayout) item.findViewById(R.id.progresslayout);
		final LinearLayout errorLayout = (LinearLayout) item.findViewById(R.id.errorlayout);
		final ImageView refresh = (ImageView) item.findViewById(R.id.refresh);

		if (this.segments == null || this.segments.size() <= segmentIndex)
			return;
		
		RoadSegment segment = this.segments.get(segmentIndex);
		
		
		if (segment == null)
			return;
		
		if (this.refreshRunnable != null)
			try
			{
				this.handler.removeCallbacks(this.refreshRunnable);
			} catch (Exception e) { }
		
		this.refreshRunnable = new DelayedClickRunnable(this, refresh);
		
		// A segment never loaded has no time; 0 makes it count as stale, so it loads at once.
		Long lastUpdated = 0l;
		if (segment.getCurrentTimeMills() != null) {
			lastUpdated = segment.getCurrentTimeMills();
		}
		
		// Older than 2 minutes: load now. Otherwise the delay is the time left in the interval; for
		// example, a segment updated 30 s ago is refreshed after 90 s.
		if (Math.abs(System.currentTimeMillis() - lastUpdated) > this.refreshIntervalMs) {
			this.handler.post(this.refreshRunnable);
		} else {
			// The absolute value treats a timestamp in the future like one in the past at the same
			// distance.
			this.handler.postDelayed(this.refreshRunnable, this.refreshIntervalMs - Math.abs(System.currentTimeMillis() - lastUpdated));
		}
	}
	
	/**
	 * Marks a segment id as selected by storing true under that id in roadSegmentInfo, and returns
	 * whether the key is now present; onStart checks only that the key exists.
	 */
	private boolean recordSegment(String mappingId) {
		SharedPreferences pref = getActivity().getSharedPreferences(
				"roadSegmentInfo", Context.MODE_PRIVATE);
		if (pref != null) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(mappingId, true);
			editor.commit();
		}

		return pref.contains(mappingId);
	}
	
	/**
	 * Decodes the Base64 image data of a road segment into a drawable.
	 * 
	 * @param segment
	 *            the road segment holding the image data
	 * 
	 * @return the decoded drawable, or null if there is no image
	 */
	static BitmapDrawable decodeSegmentImage(RoadSegment segment) {
		// Any failure, in Base64 decoding or in building the bitmap, yields null rather than an
		// exception, so callers only need a null check.
		BitmapDrawable drawable = null;
		if (segment != null) {
			segment.getRtInfo().getImagedata();
	
			byte[] imageBytes = null;
			try
			{
				// Malformed Base64 throws IllegalArgumentException, which is caught and leaves
				// imageBytes null.
				imageBytes = Base64.decode(segment.getRtInfo().getImagedata(), Base64.DEFAULT);
			}
			catch (Exception e)
			{
			}
	
			if (imageBytes != null)
			{
	
				ByteArrayInputStream bais = new ByteArrayInputStream(imageBytes);
				BitmapDrawable decoded = null;
				try {
					decoded = new BitmapDrawable(
							bais);
				} catch (Exception e) {
				}
	
				drawable = decoded;
			}
		}
		return drawable;
	}
}
