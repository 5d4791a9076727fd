package mobi.welvoria.apps.android.shsm.car.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper of the app.
 */
public final class ToastUtil {

	private ToastUtil() {

	}

	/**
	 * Makes the toast and returns it; callers show it.
	 */
	public static Toast showToast(Context context, CharSequence text, int duration) {
		// Nothing is shown here; each call returns a new toast.
		return Toast.makeText(context, text, duration);
	}

}
