/*
 * Run on the UI thread by ImageLoadThread when a downloaded image is still wanted: it sets the
 * drawable on the holder's view and fades the view in from transparent to opaque over 300 ms.
 */
package mobi.welvoria.apps.android.shsm.car.utils;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

final class SetImageRunnable implements Runnable {
    final ImageLoadThread loadThread;
    private final ImageHolder imageHolder;
    private final Drawable drawable;

    SetImageRunnable(ImageLoadThread loadThread, ImageHolder imageHolder, Drawable drawable) {
        this.loadThread = loadThread;
        this.imageHolder = imageHolder;
        this.drawable = drawable;
    }

	@Override
	public final void run() {
		// The image is set before the animation starts, so the fade reveals the new image.
		this.imageHolder.getImageView().setImageDrawable(this.drawable);
		ImageView imageView = this.imageHolder.getImageView();
		AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeIn.setDuration(300L);
		imageView.startAnimation(fadeIn);
	}
}
