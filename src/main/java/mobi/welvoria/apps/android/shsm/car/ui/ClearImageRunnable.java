/*
 * Blanks an ImageView to transparent on the UI thread; ImageLoadTask posts it before downloading
 * so an old picture is not left showing.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.widget.ImageView;

final class ClearImageRunnable implements Runnable {
    final ImageLoadTask task;
    private final ImageView view;
    ClearImageRunnable(ImageLoadTask task, ImageView view) {
        this.task = task;
        this.view = view;
    }
    @Override
    public void run()
    {
        view.setImageResource(android.R.color.transparent);
    }
}
