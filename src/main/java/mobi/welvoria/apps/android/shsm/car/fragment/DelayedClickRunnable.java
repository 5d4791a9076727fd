package mobi.welvoria.apps.android.shsm.car.fragment;

import android.widget.ImageView;

/**
 * Clicks the image, then re-posts the fragment's auto-click runnable, so the clicks repeat every
 * refreshIntervalMs until removed from the handler.
 */
final class DelayedClickRunnable  implements Runnable{
	private final ImageView imageView;
	final TrafficFragment fragment;
	DelayedClickRunnable(TrafficFragment fragment, ImageView imageView){
		this.fragment=fragment;
		this.imageView=imageView;
	}
	@Override
	public final void run() {
		imageView.performClick();
		fragment.handler.postDelayed(fragment.refreshRunnable, fragment.refreshIntervalMs);
	}
}
