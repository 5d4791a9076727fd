package com.welvoria.mobile.base.core.net.http;

import org.apache.http.HttpResponse;

/**
 * Receives the response of HttpUtil.get on the calling thread.
 */
public interface HttpResponseCallback {
	/**
	 * The entity is consumed as soon as this returns, so read the body here, not later.
	 */
	void onResponse(HttpResponse response);
}
