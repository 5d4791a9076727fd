/*
 * Positive button of the submit-confirmation dialog. It starts a TrafficUploadTask for the
 * activity held by the SubmitTrafficClickListener that built the dialog.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class SubmitConfirmListener implements OnClickListener {

	final SubmitTrafficClickListener parent;

	SubmitConfirmListener(SubmitTrafficClickListener parent) {
		this.parent = parent;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TrafficUploadTask uploadTask = new TrafficUploadTask(parent.activity);
		uploadTask.execute();
	}

}
