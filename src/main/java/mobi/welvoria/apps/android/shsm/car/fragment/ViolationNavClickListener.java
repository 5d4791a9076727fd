package mobi.welvoria.apps.android.shsm.car.fragment;

import android.view.View;

import mobi.welvoria.apps.android.shsm.car.R;

/**
 * Bottom-bar handler for the Violation screen. Its own tab gets only the first call, not the
 * second.
 */
final class ViolationNavClickListener implements View.OnClickListener {

	ViolationNavClickListener(NavigationFragment4Violation owner) {
		this.fragment = owner;
	}

	@Override
	public final void onClick(View view) {

		fragment.getActivity().findViewById(view.getId()).setSelected(true);

		switch (view.getId()) {
		case R.id.imgVehicleCls:
			NavigationFragment4Violation.access$1300(fragment,
					"VehicleClsFragment");
			NavigationFragment4Violation.access$1400(fragment,
					"VehicleClsFragment");
			break;
		case R.id.imgTrafficInfo:
			NavigationFragment4Violation.access$1300(fragment,
					"TrafficInfoFragment");
			NavigationFragment4Violation.access$1400(fragment,
					"TrafficInfoFragment");
			break;
		case R.id.imgViolation:
			NavigationFragment4Violation.access$1300(fragment, "ViolationFragment");
			break;
		case R.id.imgSetting:
			NavigationFragment4Violation.access$1300(fragment, "SettingsFragment");
			NavigationFragment4Violation.access$1400(fragment, "SettingsFragment");
			break;
		case R.id.imgAround:
			NavigationFragment4Violation.access$1300(fragment, "AroundFragment");
			NavigationFragment4Violation.access$1400(fragment, "AroundFragment");
			break;

		default:
			break;
		}

	}

	final NavigationFragment4Violation fragment;
}
