package mobi.welvoria.apps.android.shsm.car.utils;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;

final class ImageLoadThread extends Thread {
	final ImageLoader loader;

	ImageLoadThread(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		// Checks the queue every 100 ms; the size is read outside the lock, and entries are only
		// taken under it.
		while (this.loader.running) {
			if(this.loader.pendingQueue.size() > 0) {
				ImageHolder holder;
				boolean queuedAgain;
				synchronized(this.loader.pendingQueue) {
					holder = this.loader.pendingQueue.get(0);
					this.loader.pendingQueue.remove(0);
					this.loader.pendingQueue.notifyAll();
				}

				Drawable drawable;
				// Any download or decoding failure gives null, and the placeholder is shown
				// instead; the stream is closed either way.
				try (InputStream in = (new URL(holder.getUrl())).openStream()) {
					drawable = Drawable.createFromStream(in, "image.png");
				} catch (Exception e) {
					e.printStackTrace();
					drawable = null;
				}

				if(drawable != null) {
					// Skip the image if a newer request for the same view is waiting
					synchronized(this.loader.pendingQueue) {
						queuedAgain = false;

						for(int index = 0; index < this.loader.pendingQueue.size(); ++index) {
							// Views are compared by identity; in a recycled list row the newer
							// request wins.
							if(this.loader.pendingQueue.get(index).getImageView() == holder.getImageView()) {
								queuedAgain = true;
								break;
							}
						}
					}

					if(!queuedAgain) {
						this.loader.activity.runOnUiThread(new SetImageRunnable(this, holder, drawable));
					}
				} else {
					this.loader.activity.runOnUiThread(new DefaultImageRunnable(this, holder));
				}
			}

			try {
				sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}
}
