/*
 * Runnable that tells KeywordAdapter its data changed; setKeywords posts it to the UI thread.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

final class KeywordRefreshTask implements Runnable {

    final KeywordAdapter adapter;

    KeywordRefreshTask(KeywordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.notifyDataSetChanged();
    }
}
