/*
 * Starts a new VehicleInfoLoadTask when clicked, but ignores clicks while the fragment's isLoading
 * flag shows a load is already running.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	RefreshClickListener(CarFragment carFragment) {
		fragment = carFragment;
	}

	@Override
	public final void onClick(View view) {
		if (!fragment.isLoading) {
			new VehicleInfoLoadTask(fragment).execute(new String[0]);
		}
	}

	final CarFragment fragment;

}
