package mobi.welvoria.apps.android.shsm.car.fragment;

import android.view.View;

import mobi.welvoria.apps.android.shsm.car.R;

/**
 * Bottom-bar handler for the Around screen. Its own tab gets only the first call, not the second.
 */
final class AroundNavClickListener implements View.OnClickListener {

	AroundNavClickListener(NavigationFragment4Around owner) {
		this.fragment = owner;
	}

	@Override
	public final void onClick(View view) {

		// The view is looked up again by id in the activity, so the id must be unique there.
		fragment.getActivity().findViewById(view.getId()).setSelected(true);

		switch (view.getId()) {
		case R.id.imgVehicleCls:
			NavigationFragment4Around.access$1300(fragment,
					"VehicleClsFragment");
			NavigationFragment4Around.access$1400(fragment,
					"VehicleClsFragment");
			break;
		case R.id.imgTrafficInfo:
			NavigationFragment4Around.access$1300(fragment,
					"TrafficInfoFragment");
			NavigationFragment4Around.access$1400(fragment,
					"TrafficInfoFragment");
			break;
		case R.id.imgViolation:
			NavigationFragment4Around.access$1300(fragment, "ViolationFragment");
			NavigationFragment4Around.access$1400(fragment, "ViolationFragment");
			break;
		case R.id.imgSetting:
			NavigationFragment4Around.access$1300(fragment, "SettingsFragment");
			NavigationFragment4Around.access$1400(fragment, "SettingsFragment");
			break;
		case R.id.imgAround:
			NavigationFragment4Around.access$1300(fragment, "AroundFragment");
			break;

		default:
			break;
		}

	}

	final NavigationFragment4Around fragment;
}
