/*
 * Puts the typed keyword at the front of a recent-search history, then switches to the results
 * layout and queries traffic info for that keyword. The history is kept in car preferences as one
 * string joined with "##". On every submit it is read, edited as a list and written back with
 * commit.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.settings.TrafficInfoKeys;

final class SearchSubmitClickListener implements View.OnClickListener {

	final TrafficInfoSearchActivity activity;

	SearchSubmitClickListener(TrafficInfoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] keywords = null;
		List<String> keyWordList = new ArrayList<String>();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		try {
			// Failures while reading or splitting the saved string are swallowed, and the keyword
			// list keeps whatever entries it had gathered.
			activity.savedKeyWords = SessionManager.getInstance().getCarPrefs()
					.getString(TrafficInfoKeys.trafficInfoKeyWord, "");
			if (activity.savedKeyWords != null
					&& !activity.savedKeyWords.trim().equalsIgnoreCase("")) {
				keywords = activity.savedKeyWords.split("##");
				for (String k : keywords) {
					keyWordList.add(k);
				}
			}
		} catch (Exception e) {
		}
		activity.keyWord = activity.searchKeyEdit.getText()
				.toString();
		if (activity.savedKeyWords == null
				|| activity.savedKeyWords.equalsIgnoreCase("")) {
			if (!activity.keyWord.trim().equalsIgnoreCase("")) {
				activity.savedKeyWords += activity.keyWord.trim();
			}
		} else {
			// Removes an earlier copy of the same keyword, matched case-insensitively against the
			// trimmed input, so it appears only once, at the front.
			for (int i = 0; i < keyWordList.size(); i++) {
				if (activity.keyWord.trim().equalsIgnoreCase(
						keyWordList.get(i))) {
					keyWordList.remove(i);
					break;
				}
			}
			// A full list drops its last, oldest entry to make room; e.g. with a limit of 5,
			// "a##b##c##d##e" plus "f" becomes "f##a##b##c##d".
			if (keyWordList.size() == TrafficInfoSearchActivity.KEYWORD_MAX
					&& !activity.keyWord.trim().equalsIgnoreCase("")) {
				keyWordList.remove(keyWordList.size() - 1);
			}
			keywords = keyWordList.toArray(new String[keyWordList.size()]);

			// Rebuilds the string newest first with "##" after each entry, then cuts the final two
			// characters to drop the trailing separator; empty input leaves the saved string
			// unchanged.
			if (!activity.keyWord.trim().equalsIgnoreCase("")) {
				activity.savedKeyWords = "";
				activity.savedKeyWords += activity.keyWord.trim() + "##";
				for (String saved : keywords) {
					activity.savedKeyWords += saved + "##";
				}
				activity.savedKeyWords = activity.savedKeyWords.substring(0,
						activity.savedKeyWords.length() - 2);
			}
		}

		SharedPreferences.Editor editor = SessionManager.getInstance().getCarPrefs().edit();
		editor.putString(TrafficInfoKeys.trafficInfoKeyWord,
				activity.savedKeyWords);
		editor.commit();

		activity.keyWordLayout.setVisibility(View.GONE);
		activity.resultLayout.setVisibility(View.VISIBLE);

		// The query is started even when the keyword is empty.
		new TrafficInfoQueryTask(activity, activity.keyWord)
				.execute();
	}

}
