/*
 * Handles taps on NavigationFragment4Around's navigation icons. It marks the tapped view selected,
 * asks the owner to show the fragment named for that icon, and for every icon except the around
 * icon also calls finishWithTarget with the same name.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.view.View;

import mobi.welvoria.apps.android.shsm.car.R;

final class AroundNavClickListener implements View.OnClickListener {

	AroundNavClickListener(NavigationFragment4Around owner) {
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
		case R.id.imgViolation:
			fragment.showFragment("ViolationFragment");
			fragment.finishWithTarget("ViolationFragment");
			break;
		case R.id.imgSetting:
			fragment.showFragment("SettingsFragment");
			fragment.finishWithTarget("SettingsFragment");
			break;
		// The around icon only shows its fragment and does not call finishWithTarget.
		case R.id.imgAround:
			fragment.showFragment("AroundFragment");
			break;

		default:
			break;
		}

	}

	final NavigationFragment4Around fragment;
}
