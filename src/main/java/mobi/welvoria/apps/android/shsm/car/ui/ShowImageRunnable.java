/*
 * Shows a downloaded drawable in its ImageView on the UI thread and hides the shared loading
 * spinner; ImageLoadTask posts it when decoding succeeds.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

final class ShowImageRunnable implements Runnable {
    final ImageLoadTask task;
    private final ImageView view;
    private final Drawable d;
    ShowImageRunnable(ImageLoadTask task, ImageView view, Drawable d) {
        this.task = task;
        this.view = view;
        this.d = d;
    }
    @Override
    public void run() {
        task.activity.imageLoadingProgress.setVisibility(View.GONE);
        view.setImageDrawable(d);
    }
}
