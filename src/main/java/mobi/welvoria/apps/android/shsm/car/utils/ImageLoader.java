/*
 * Holds the state for one background image-loading thread: the activity used to reach the UI
 * thread, the queue of pending requests, the run flag and the placeholder image. The thread starts
 * in the constructor.
 */
package mobi.welvoria.apps.android.shsm.car.utils;

import android.app.Activity;

import java.util.ArrayList;

import mobi.welvoria.apps.android.shsm.car.R;

public final class ImageLoader {
	Activity activity;
	/**
	 * The loading thread takes requests from index 0 while holding this list's monitor.
	 */
	ArrayList<ImageHolder> pendingQueue = new ArrayList();
	boolean running = true;
	int placeholderResId;
	public Thread loaderThread = new ImageLoadThread(this);

	public ImageLoader(Activity activity) {
		this.activity = activity;
		this.placeholderResId = R.drawable.icon_trafficinfo_search;
		this.loaderThread.start();
	}
}
