/*
 * Pairs an image URL with the view it should fill. The loading thread matches queued requests by
 * view identity, not by URL.
 */
package mobi.welvoria.apps.android.shsm.car.utils;

import android.widget.ImageView;

public final class ImageHolder {
    private String url;
    private ImageView imageView;

	public ImageHolder(String url, ImageView imageView) {
		this.url = url;
		this.imageView = imageView;
	}

	public final String getUrl() {
		return this.url;
	}

	public final ImageView getImageView() {
		return this.imageView;
	}
}
