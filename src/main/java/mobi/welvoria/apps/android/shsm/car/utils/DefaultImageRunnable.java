/*
 * Run on the UI thread by ImageLoadThread when an image could not be downloaded or decoded; it
 * puts the loader's placeholder drawable into the holder's view.
 */
package mobi.welvoria.apps.android.shsm.car.utils;

final class DefaultImageRunnable implements Runnable {
    final ImageLoadThread loadThread;
    private final ImageHolder imageHolder;

    DefaultImageRunnable(ImageLoadThread loadThread, ImageHolder imageHolder) {
        this.loadThread = loadThread;
        this.imageHolder = imageHolder;
    }

    @Override
    public final void run() {
        this.imageHolder.getImageView().setImageDrawable(this.loadThread.loader.activity.getResources().getDrawable(this.loadThread.loader.placeholderResId));
    }
}
