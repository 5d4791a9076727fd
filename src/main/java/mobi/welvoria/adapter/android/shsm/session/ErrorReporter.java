package mobi.welvoria.adapter.android.shsm.session;

/**
 * Hands failed requests of the api classes to the result callback set at start (ApiCallbackHub),
 * which shows the network-error toast.
 */
public final class ErrorReporter {

	/** Result code whose text is the network error ("网络请求错误/超时"). */
	private static final String REQUEST_ERROR_CODE = "5002";

	private static ErrorReporter instance;

	private ResultCallback callback;

	private ErrorReporter() {

	}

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
	 * Reports that a request failed; nothing happens before a callback is set.
	 */
	public void reportError() {
		if (callback != null) {
			callback.onResult(REQUEST_ERROR_CODE);
		}
	}

}
