package mobi.welvoria.apps.android.shsm.car.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Bitmap helpers for the map pop-ups.
 */
public final class BitmapUtils {

	private BitmapUtils() {

	}

	/**
	 * Measures and lays out the view at its wanted size and draws it into a new bitmap.
	 */
	public static Bitmap createBitmapFromView(View view) {
		// UNSPECIFIED lets the view take its natural size. A view that measures to zero width or
		// height makes createBitmap throw.
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(unspecified, unspecified);
		// Layout gives the view and its children their positions, which draw needs.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

}
