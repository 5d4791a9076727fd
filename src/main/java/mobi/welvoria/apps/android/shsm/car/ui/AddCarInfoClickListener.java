/*
 * Copies the add-car screen's input into the activity's fields, putting a code in front of the
 * plate number, then starts a SubscribeTask with the activity.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

final class AddCarInfoClickListener implements View.OnClickListener {
	final AddCarInfoActivity activity;

	AddCarInfoClickListener(final AddCarInfoActivity addCarInfoActivity) {
		activity = addCarInfoActivity;
	}

	@Override
	public final void onClick(final View v) {
		activity.licencePlateNumber = activity.licencePlateInput.getText().toString();

		// An empty engineCode falls back to the first entry of provinceAbbreviations before it is
		// used as the plate prefix.
		if (activity.engineCode.equalsIgnoreCase("")) {
			activity.engineCode = activity.provinceAbbreviations[0];
		}

		// Only a non-empty plate gets the prefix; e.g. engineCode "X" and plate "123" give "X123".
		if (activity.licencePlateNumber != null && !activity.licencePlateNumber.equalsIgnoreCase("")) {
			activity.licencePlateNumber = activity.engineCode + activity.licencePlateNumber;
		}

		activity.attribution = activity.engineCodeInput.getText().toString();

		new SubscribeTask(activity).execute();
	}
}
