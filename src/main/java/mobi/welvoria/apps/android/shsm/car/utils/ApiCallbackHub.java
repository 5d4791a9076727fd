/*
 * Routes result codes from one shared ResultCallback to the main thread: getInstance lazily builds
 * the single hub with its main-looper ErrorCodeHandler, and getCallback lazily builds a
 * ResultForwarder that posts each code under messageCode to that handler.
 */
package mobi.welvoria.apps.android.shsm.car.utils;

import android.os.Handler;
import android.os.Looper;

import mobi.welvoria.adapter.android.shsm.session.ResultCallback;

public final class ApiCallbackHub {
	private static ApiCallbackHub instance = null;
	private ResultCallback callback = null;
	int messageCode = 41233;
	Handler handler = null;
	private ApiCallbackHub() {
		super();
		callback = null;
		handler = new ErrorCodeHandler(this, Looper.getMainLooper());
	}
	public static ApiCallbackHub getInstance() {
		if (instance == null) {
			instance = new ApiCallbackHub();
		}
		return instance;
	}
	public final ResultCallback getCallback() {
		if (callback == null) {
			callback = new ResultForwarder(this);
		}
		return callback;
	}

}
