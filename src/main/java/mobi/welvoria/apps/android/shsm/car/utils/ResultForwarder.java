/*
 * Wraps each result code in a ResultMessage and posts it under the hub's messageCode to the hub's
 * main-looper handler, so ErrorCodeHandler handles it on the UI thread whatever thread calls
 * onResult.
 */
package mobi.welvoria.apps.android.shsm.car.utils;

import mobi.welvoria.adapter.android.shsm.session.ResultCallback;

final class ResultForwarder implements ResultCallback {
	final ApiCallbackHub owner;
	ResultForwarder(ApiCallbackHub owner) {
		this.owner = owner;
	}
	@Override
	public final void onResult(String resultMessage) {
		owner.handler.sendMessage(owner.handler.obtainMessage(owner.messageCode, new ResultMessage(owner, resultMessage)));
	}
}
