/*
 * Fetches live traffic for one road segment off the UI thread and switches three layouts between
 * loading, result and empty states. onPreExecute shows the loading layout. doInBackground
 * refreshes the segment in place through RealTimeTrafficService. onPostExecute shows the segment's
 * drawable or the empty layout, then clears the segment's loading flag.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobi.welvoria.adapter.android.shsm.po.RoadSegment;
import mobi.welvoria.adapter.android.shsm.api.RealTimeTrafficService;

final class RoadSegmentLoadTask extends AsyncTask<Void, Void, Void> {

	private LinearLayout resultLayout, loadingLayout, emptyLayout;

	private ImageView imageView;

	private RoadSegment segment;

	boolean loaded = false;

	final RealTimeTrafficActivity_BAK activity;

	public RoadSegmentLoadTask(RealTimeTrafficActivity_BAK activity,
			LinearLayout resultLayout, ImageView imageView,
			LinearLayout loadingLayout, LinearLayout emptyLayout,
			RoadSegment segment) {
		this.activity = activity;
		this.resultLayout = resultLayout;
		this.imageView = imageView;
		this.loadingLayout = loadingLayout;
		this.emptyLayout = emptyLayout;
		this.segment = segment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Updates the segment object itself, and onPostExecute reads the results from it instead
		// of from the task's return value.
		RealTimeTrafficService.getInstance().refreshSegmentTraffic(segment);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The result image shows only when the timestamp, the real-time info and the drawable are
		// all non-null; every other case shows the empty layout.
		if (segment.getCurrentTimeMills() != null
				&& segment.getRtInfo() != null) {
			Drawable drawable = RealTimeTrafficActivity_BAK.loadDrawable(segment);
			if (drawable != null) {
				if (drawable != null) {
					resultLayout.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.GONE);
					imageView.setImageDrawable(drawable);
				}
			} else {
				resultLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			resultLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
		// This runs after either outcome, whether the result layout or the empty layout was shown.
		segment.setLoading(false);
	}

	@Override
	protected void onPreExecute() {
		resultLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
	}
}
