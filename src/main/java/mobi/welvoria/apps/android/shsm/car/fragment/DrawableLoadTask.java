/*
 * Fills the fragment's drawableCache in the background, then applies the cached images to the
 * current vehicle items. doInBackground reads one List of URLs and loads only those not cached
 * yet. onPostExecute walks vehicleItems: items with a picUrl get their cached drawable, and items
 * without one have their layout made visible.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.utils.CachedImageLoader;

final class DrawableLoadTask extends AsyncTask {

	DrawableLoadTask(CarFragment carFragment) {
		fragment = carFragment;
	}

	private Boolean loadDrawables(List<String>... args) {

		for (String url : args[0]) {
			// Cached URLs are skipped, so a URL that appears twice is loaded only once.
			if (fragment.drawableCache.get(url) == null) {
				Drawable drawable = null;
				try {
					drawable = CachedImageLoader.loadCachedDrawable(
							fragment.getActivity(), url);
				} catch (Exception e) {
					// When loading fails, the btn_mail drawable is cached under that URL, so the
					// row still gets an image.
					drawable = fragment.getResources().getDrawable(
							R.drawable.btn_mail);
					e.printStackTrace();
				}

				if (drawable != null)
					fragment.drawableCache.put(url, drawable);
			}
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		return loadDrawables((List<String>[]) args);
	}

	@Override
	protected final void onPostExecute(Object res) {

		if (fragment.vehicleItems != null && fragment.vehicleItems.size() > 0) {

			for (ItemHolder itemHolder : fragment.vehicleItems) {

				if (itemHolder != null) {

					if (itemHolder.picUrl != null) {

						String url = itemHolder.picUrl;
						Drawable drawable = fragment.drawableCache.get(url);
						if (drawable != null) {
							itemHolder.imageView.setImageDrawable(drawable);
						}

					} else {

						// A holder without a layout gets one inflated from item_vehiclecls, but
						// that view is not attached to any parent here.
						if (itemHolder.layout == null) {

							LayoutInflater inflater = LayoutInflater
									.from(fragment.getActivity());
							itemHolder.layout = ((LinearLayout) inflater
									.inflate(R.layout.item_vehiclecls, null,
											false)
									.findViewById(R.id.clinfoView4FVehiclecls));
						}
						itemHolder.layout.setVisibility(View.VISIBLE);
					}
				}
			}

		}
	}

	final CarFragment fragment;

}
