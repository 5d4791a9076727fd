/*
 * Deletes one keyword when its row's delete area is clicked, refreshes the list, and saves the
 * remaining keywords to the car preferences as one string joined by "##".
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

import android.content.SharedPreferences;
import android.view.View;

import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.settings.TrafficInfoKeys;

final class KeywordDeleteListener implements View.OnClickListener {
    final KeywordAdapter adapter;

    private final int index;

    KeywordDeleteListener(KeywordAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // The index was fixed when the row was bound. notifyDataSetChanged rebinds the rows, so
        // the remaining rows get listeners with shifted indexes.
        this.adapter.keywords.remove(index);
        this.adapter.notifyDataSetChanged();
        String str = "";
        if(this.adapter.keywords.size() != 0) {
            String[] keyWordStrs = adapter.keywords.toArray(new String[adapter.keywords.size()]);
            for (String w : keyWordStrs) {
                str = str + w + "##";
            }
            // Drops the trailing separator. For ["a", "b"] the loop builds "a##b##", and "a##b" is
            // stored. An empty list skips this block entirely.
            str = str.substring(0, str.length() - 2);
        }
        SharedPreferences.Editor editor = SessionManager.getInstance().getCarPrefs().edit();
        editor.putString(TrafficInfoKeys.trafficInfoKeyWord, str);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

}
