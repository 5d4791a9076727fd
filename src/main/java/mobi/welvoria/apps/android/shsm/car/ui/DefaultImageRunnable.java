/*
 * Runs on the UI thread when an image download yields nothing: it hides the loading spinner and
 * shows the activity's defaultImage drawable instead.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.widget.ImageView;

final class DefaultImageRunnable implements Runnable {
    final ImageLoadTask task;
    private final ImageView view;
    DefaultImageRunnable(ImageLoadTask task, ImageView view) {
        this.task = task;
        this.view = view;
    }
    @Override
    public void run() {
        task.activity.imageLoadingProgress.setVisibility(View.GONE);
        view.setImageDrawable(task.activity.getResources().getDrawable(
                AroundInfoActivity.defaultImage));
    }
}
