/*
 * Opens ViolationDetailActivity for the clicked row: the view's tag must be an ItemHolder, whose
 * cphm and fdjh become the CPHM and FDJH extras. RecordNum carries getRecordCount() as a string.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.Intent;
import android.view.View;

import mobi.welvoria.apps.android.shsm.car.ui.TrafficInfoSearchActivity;
import mobi.welvoria.apps.android.shsm.car.ui.ViolationDetailActivity;

final class ViolationDetailClickListener implements View.OnClickListener {

	ViolationDetailClickListener(CarFragment carFragment) {
		fragment = carFragment;
	}

	@Override
	public final void onClick(View view) {

		// A view without an ItemHolder tag fails here, through a cast error or a null dereference.
		ItemHolder itemHolder = (ItemHolder) view.getTag();
		String cphm = itemHolder.cphm;
		String fdjh = itemHolder.fdjh;
		Intent intent = new Intent(fragment.getActivity(),
				ViolationDetailActivity.class);
		intent.putExtra("CPHM", cphm);
		intent.putExtra("FDJH", fdjh);
		intent.putExtra("RecordNum",
				String.valueOf(TrafficInfoSearchActivity.getRecordCount()));
		fragment.startActivity(intent);
	}

	final CarFragment fragment;

}
