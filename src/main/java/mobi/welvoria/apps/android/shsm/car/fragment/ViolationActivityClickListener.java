/*
 * Opens ViolationFragmentActivity for a result with request code 9019 and replaces the default
 * transition with static_in and static_out. The call goes through the host activity, so the result
 * arrives in that activity's onActivityResult.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.Intent;
import android.view.View;

import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.ui.ViolationFragmentActivity;

final class ViolationActivityClickListener implements View.OnClickListener {

	ViolationActivityClickListener(CarFragment carFragment) {
		fragment = carFragment;
	}

	@Override
	public final void onClick(View view) {

		Intent intent = new Intent(fragment.getActivity(),
				ViolationFragmentActivity.class);

		fragment.getActivity().startActivityForResult(intent, 9019);
		fragment.getActivity().overridePendingTransition(R.anim.static_in,
				R.anim.static_out);
	}

	final CarFragment fragment;

}
