/*
 * Fills the search box with the tapped suggestion's keyword and moves the cursor to the end of
 * that text so typing continues after it.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.widget.AdapterView;

final class SuggestionClickListener implements AdapterView.OnItemClickListener {

	final TrafficInfoSearchActivity activity;

	SuggestionClickListener(TrafficInfoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.searchKeyEdit.setText(activity.keyWordAdapter
				.getKeyword(position));
		activity.searchKeyEdit.setSelection(activity.searchKeyEdit.getText()
				.toString().length());
	}

}
