/*
 * Handles taps on NavigationFragment4Violation's navigation icons. It marks the tapped view
 * selected, asks the owner to show the fragment named for that icon, and for every icon except the
 * violation icon also calls finishWithTarget with the same name.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.view.View;

import mobi.welvoria.apps.android.shsm.car.R;

final class ViolationNavClickListener implements View.OnClickListener {

	ViolationNavClickListener(NavigationFragment4Violation owner) {
		this.fragment = owner;
	}

	@Override
	public final void onClick(View view) {

		fragment.getActivity().findViewById(view.getId()).setSelected(true);

		switch (view.getId()) {
		case R.id.imgVehicleCls:
			fragment.showFragment(
					"VehicleClsFragment");
			fragment.finishWithTarget(
					"VehicleClsFragment");
			break;
		case R.id.imgTrafficInfo:
			fragment.showFragment(
					"TrafficInfoFragment");
			fragment.finishWithTarget(
					"TrafficInfoFragment");
			break;
		// The violation icon only shows its fragment and does not call finishWithTarget.
		case R.id.imgViolation:
			fragment.showFragment("ViolationFragment");
			break;
		case R.id.imgSetting:
			fragment.showFragment("SettingsFragment");
			fragment.finishWithTarget("SettingsFragment");
			break;
		case R.id.imgAround:
			fragment.showFragment("AroundFragment");
			fragment.finishWithTarget("AroundFragment");
			break;

		default:
			break;
		}

	}

	final NavigationFragment4Violation fragment;
}
