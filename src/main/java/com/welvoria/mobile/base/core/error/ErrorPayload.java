/*
 * Carries an error code and detail from ErrorNotifier.dispatch to ErrorMessageHandler as
 * Message.obj.
 */
package com.welvoria.mobile.base.core.error;

public final class ErrorPayload {
	public String code;
	public String detail;
	final ErrorNotifier owner;

	public ErrorPayload(ErrorNotifier owner, String code,
			String detail) {
		this.owner = owner;
		this.code = code;
		this.detail = detail;
	}
}
