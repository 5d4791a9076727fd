/*
 * Hides the keyboard, then reloads all violations when the search box is empty or only whitespace,
 * or else runs a ViolationLoadTask with the trimmed search text.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {

	final ViolationFragmentActivity activity;

	SearchButtonClickListener(ViolationFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		if (activity.searchEditText.getText() == null
				|| activity.searchEditText.getText().toString().trim()
						.equalsIgnoreCase("")) {
			activity.loadViolations();
		} else {
			// A new task is created per click, because an AsyncTask instance can be executed only
			// once.
			new ViolationLoadTask(activity, activity.searchEditText.getText()
					.toString().trim()).execute();
		}
	}

}
