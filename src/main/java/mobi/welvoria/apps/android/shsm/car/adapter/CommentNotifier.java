/*
 * Runnable that calls notifyDataSetChanged on its CommentAdapter; it is posted to the UI thread
 * after list changes.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

final class CommentNotifier implements Runnable {
	final CommentAdapter adapter;

	CommentNotifier(CommentAdapter adptr) {
		adapter = adptr;
	}

	@Override
	public final void run() {
		adapter.notifyDataSetChanged();
	}
}
