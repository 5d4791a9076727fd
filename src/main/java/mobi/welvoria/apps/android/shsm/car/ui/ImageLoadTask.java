/*
 * Downloads one image off the UI thread and hands the outcome back to the activity. It blanks the
 * view, then fetches and decodes the URL. It then posts either the picture or the default image,
 * and finally calls clearImageLoadThread.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;

final class ImageLoadTask implements Runnable {
    final AroundInfoActivity activity;
    private final ImageView view;
    private final String url;
    ImageLoadTask(AroundInfoActivity activity, String url, ImageView view) {
        this.activity = activity;
        this.url = url;
        this.view = view;
    }
    @Override
    public void run() {
        activity.runOnUiThread(new ClearImageRunnable(this, view));
        Drawable d = null;
        try {
            URL u = new URL(url);
            URLConnection conn = u.openConnection();
            conn.setConnectTimeout(AppConstants.CONNECT_TIMEOUT);
            try (InputStream in = conn.getInputStream()) {
                d = Drawable.createFromStream(in,"image.png");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (d!=null) {
            activity.runOnUiThread(new ShowImageRunnable(this, view, d));
        } else {
            activity.runOnUiThread(new DefaultImageRunnable(this, view));
        }
        // Runs on this worker thread after the result runnable is posted, whether the download
        // succeeded or not.
        activity.clearImageLoadThread();
    }
}
