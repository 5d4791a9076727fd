/*
 * Receives the result of the Baidu navigation SDK key check and reports it on the shop detail
 * activity as a long toast, for both failure and success.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.widget.Toast;

import com.baidu.navisdk.util.verify.BNKeyVerifyListener;

final class AroundInfoKeyVerifyListener implements BNKeyVerifyListener {
	final AroundInfoActivity activity;

	AroundInfoKeyVerifyListener(final AroundInfoActivity aroundInfoActivity) {
		activity = aroundInfoActivity;
	}

	@Override
	public final void onVerifyFailed(final int type, final String reason) {
		// key校验失败
		Toast.makeText(activity, "key校验失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onVerifySucc() {
		// key校验成功
		Toast.makeText(activity, "key校验成功", Toast.LENGTH_LONG).show();
	}

}
