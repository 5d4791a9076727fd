/*
 * Runnable that calls notifyDataSetChanged on its DiscountAdapter once posted to the UI thread.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

final class DiscountNotifier implements Runnable {
	final DiscountAdapter adapter;

	DiscountNotifier(DiscountAdapter adptr) {
		adapter = adptr;
	}

	@Override
	public final void run() {
		adapter.notifyDataSetChanged();
	}
}
