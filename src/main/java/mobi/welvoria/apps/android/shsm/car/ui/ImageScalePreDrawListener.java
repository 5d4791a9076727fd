/*
 * Before each draw, switches the activity's scaleImageView to matrix scaling and returns true so
 * the pending draw proceeds.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class ImageScalePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	final ImageScaleActivity activity;
	
	ImageScalePreDrawListener(ImageScaleActivity activity) {
		super();
		this.activity = activity;
	}

	public final boolean onPreDraw() {
		activity.scaleImageView.setScaleType(ImageView.ScaleType.MATRIX);
		return true;
	}
}
