/*
 * Dialog button handler that starts a DRIVING_LICENSE CancelSubscriptionTask for the license
 * number captured at construction, using the fragment held by the owning LicenseLongClickListener.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.DialogInterface;

final class DrivingLicenseCancelListener implements DialogInterface.OnClickListener {

	final LicenseLongClickListener owner;
	private final String licenseNumber;

	DrivingLicenseCancelListener(LicenseLongClickListener owner,
			String licenseNumber) {
		this.owner = owner;
		this.licenseNumber = licenseNumber;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		new CancelSubscriptionTask(this.owner.fragment).execute(new String[] {
				"DRIVING_LICENSE", this.licenseNumber });
	}
}
