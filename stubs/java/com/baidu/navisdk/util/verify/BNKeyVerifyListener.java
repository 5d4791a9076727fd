// Stand-in for the Baidu Navi SDK's key check listener (com.baidu.navisdk.util.verify.BNKeyVerifyListener);
// written from the app's AroundInfoKeyVerifyListener, not from the SDK.
package com.baidu.navisdk.util.verify;

/**
 * Told the result of the navigation key check.
 */
public interface BNKeyVerifyListener {

	void onVerifySucc();

	void onVerifyFailed(int type, String reason);
}
