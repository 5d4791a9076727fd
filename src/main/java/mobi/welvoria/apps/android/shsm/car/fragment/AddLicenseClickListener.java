/*
 * Click handler for the add-license row: it starts AddDrivingLicenceActivity for a result unless
 * LoginGuard.checkLoginRequired returns true.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.Intent;
import android.view.View;

import mobi.welvoria.apps.android.shsm.car.ui.AddDrivingLicenceActivity;
import mobi.welvoria.apps.android.shsm.car.utils.LoginGuard;

final class AddLicenseClickListener implements View.OnClickListener {
	final CarFragment fragment;

	AddLicenseClickListener(CarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!LoginGuard.checkLoginRequired(fragment.getActivity())) {
			Intent addDrivingLicenceActivityIntent = new Intent(fragment.getActivity(), AddDrivingLicenceActivity.class);
			// Request code 300 is the case CarFragment.onActivityResult matches to reload vehicle
			// data on RESULT_OK. The fragment starts the activity, not its host, so the result
			// comes back to the fragment.
			fragment.startActivityForResult(addDrivingLicenceActivityIntent, 300);
		}
	}
}
