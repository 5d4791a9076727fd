/*
 * Refreshes one road segment's traffic data off the UI thread, then shows one of three views: the
 * segment image, a placeholder or an error panel. onPreExecute shows only the placeholder,
 * doInBackground calls RealTimeTrafficService, and onPostExecute decides from the segment's fields
 * what to show. On every outcome it clears the segment's loading flag, which
 * LoadingAnimationListener checks to stop its animation.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobi.welvoria.adapter.android.shsm.api.RealTimeTrafficService;
import mobi.welvoria.adapter.android.shsm.po.RoadSegment;

final class ImageLoadTask extends AsyncTask<Object, Object, Object> {
    final TrafficFragment trafficInfoFragment;

    private ImageView imageView;
    private LinearLayout imageLayout, placeholderView, errorView;
    private RoadSegment segment;

    boolean loaded = false;

    public ImageLoadTask(
            TrafficFragment trafficFragment,
            LinearLayout imageLayout,
            ImageView imageView,
            LinearLayout placeholderView,
            LinearLayout errorView,
            RoadSegment segment) {
        this.trafficInfoFragment = trafficFragment;

        this.imageLayout = imageLayout;
        this.imageView = imageView;
        this.placeholderView = placeholderView;
        this.errorView = errorView;
        this.segment = segment;
    }

    /**
     * Runs on a background thread and returns null, so onPostExecute gets no result and reads the
     * outcome from the segment instead.
     */
    @Override
    protected final Object doInBackground(Object... params) {
        RealTimeTrafficService.getInstance();
        RealTimeTrafficService.refreshSegmentTraffic(this.segment);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A missing time or missing real-time info counts as a failed refresh, so no image is
        // decoded and only the error panel is visible.
        if (this.segment.getCurrentTimeMills() == null || this.segment.getRtInfo() == null) {
            this.imageLayout.setVisibility(View.GONE);
            placeholderView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {

            // decodeSegmentImage can still return null, and that case falls to the same error
            // layout as missing data.
            BitmapDrawable image = TrafficFragment.decodeSegmentImage(this.segment);

            if (image != null) {
                imageLayout.setVisibility(View.VISIBLE);
                placeholderView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);

                imageView.setImageDrawable(image);
            } else {
                imageLayout.setVisibility(View.GONE);
                placeholderView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }

        }
        // Reached on every path, so the segment never stays marked as loading after the task ends.
        this.segment.setLoading(false);
    }

    /**
     * Runs on the UI thread before doInBackground, so the placeholder is visible for the whole
     * refresh.
     */
    @Override
    protected final void onPreExecute() {
        imageLayout.setVisibility(View.GONE);
        placeholderView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }
}
