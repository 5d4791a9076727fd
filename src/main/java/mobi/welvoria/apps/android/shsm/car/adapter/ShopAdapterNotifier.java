/*
 * Runnable that calls notifyDataSetChanged on its ShopAdapter; setShops posts it after replacing
 * the list.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

final class ShopAdapterNotifier implements Runnable {
	final ShopAdapter adapter;

	ShopAdapterNotifier(ShopAdapter adpt) {
		adapter = adpt;
	}

	@Override
	public final void run() {
		adapter.notifyDataSetChanged();
	}
}
