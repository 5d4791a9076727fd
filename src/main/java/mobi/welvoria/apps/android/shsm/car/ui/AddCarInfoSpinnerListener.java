/*
 * Copies the spinner's selected item into the activity's engineCode field on each selection
 * change; clearing the selection leaves the previous value in place.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

final class AddCarInfoSpinnerListener implements AdapterView.OnItemSelectedListener {

	final AddCarInfoActivity activity;

	AddCarInfoSpinnerListener(AddCarInfoActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		Adapter adapter = parent.getAdapter();
		// The item is cast to String, so the spinner's adapter must hold strings or this throws
		// ClassCastException.
		activity.engineCode = (String) adapter.getItem(position);
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
