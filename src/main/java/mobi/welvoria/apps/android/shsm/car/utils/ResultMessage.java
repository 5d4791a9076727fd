/*
 * Carries one result code, plus a detail that starts out null, from ResultForwarder to
 * ErrorCodeHandler.
 */
package mobi.welvoria.apps.android.shsm.car.utils;

public final class ResultMessage {
	final ApiCallbackHub owner;
	public String code = null;
	public String detail = null;
	public ResultMessage(ApiCallbackHub owner, String code) {
		this.owner = owner;
		this.code = code;
		this.detail = null;
	}
}
