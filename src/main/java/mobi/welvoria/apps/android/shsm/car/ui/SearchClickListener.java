/*
 * Reloads the saved keywords and switches the search screen from the results layout to the keyword
 * layout.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {

	final TrafficInfoSearchActivity activity;

	SearchClickListener(TrafficInfoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadKeyWords();
		activity.keyWordLayout.setVisibility(View.VISIBLE);
		activity.resultLayout.setVisibility(View.GONE);
	}

}
