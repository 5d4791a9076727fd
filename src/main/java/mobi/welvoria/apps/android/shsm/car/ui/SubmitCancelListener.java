/*
 * Negative button of the submit-confirmation dialog; its handler is empty, so no upload starts and
 * nothing else changes.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class SubmitCancelListener implements OnClickListener {

	final SubmitTrafficClickListener parent;

	SubmitCancelListener(SubmitTrafficClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 取消提交
	}

}
