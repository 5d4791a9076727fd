package mobi.welvoria.adapter.android.shsm.session;

import mobi.welvoria.apps.android.shsm.car.utils.AppConstants;

/**
 * Hands failed requests of the api classes to the result callback set at start (ApiCallbackHub),
 * which shows the toast of the request's result code.
 */
public final class ErrorReporter {

	/** Result code whose text is the network error ("网络请求错误/超时"), for a request failed with no code. */
	private static final String REQUEST_ERROR_CODE = "5002";

	private static ErrorReporter instance;

	private ResultCallback callback;

	private ErrorReporter() {

	}

	/**
	 * Created on first use; every caller shares this one instance and its callback.
	 */
	public static ErrorReporter getInstance() {
		if (instance == null) {
			instance = new ErrorReporter();
		}
		return instance;
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * Reports that a request failed with the code the server refused it with (AppConstants.lastMessage);
	 * nothing happens before a callback is set.
	 */
	public void reportError() {
		String code = AppConstants.lastMessage;
		if (callback != null) {
			// A null or empty lastMessage means the request failed without a server code, so the
			// network-error code is reported instead.
			callback.onResult(code == null || code.isEmpty() ? REQUEST_ERROR_CODE : code);
		}
	}

}
