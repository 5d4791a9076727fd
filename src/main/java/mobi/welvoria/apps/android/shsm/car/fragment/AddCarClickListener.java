/*
 * Click handler for the add-car row: it opens AddCarInfoActivity for a result only when
 * LoginGuard.checkLoginRequired returns false.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.Intent;
import android.view.View;

import mobi.welvoria.apps.android.shsm.car.ui.AddCarInfoActivity;
import mobi.welvoria.apps.android.shsm.car.utils.LoginGuard;

final class AddCarClickListener implements View.OnClickListener {
	final CarFragment fragment;

	AddCarClickListener(CarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!LoginGuard.checkLoginRequired(fragment.getActivity())) {
			Intent addCarInfoActivityIntent = new Intent(fragment.getActivity(), AddCarInfoActivity.class);
			// Request code 301 is the case CarFragment.onActivityResult matches to reload vehicle
			// data on RESULT_OK.
			fragment.startActivityForResult(addCarInfoActivityIntent, 301);
		}
	}
}
