/*
 * On each click, copies the text of the archive code input into the activity's archiveCode, then
 * starts a new SubscribeArchiveTask for that activity.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

final class SaveLicenceClickListener implements View.OnClickListener {

	final AddDrivingLicenceActivity activity;

	SaveLicenceClickListener(AddDrivingLicenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.archiveCode = activity.archiveCodeInput.getText().toString();

		SubscribeArchiveTask task = new SubscribeArchiveTask(
				activity);
		task.execute();
	}

}
