/*
 * Runnable posted by clearShops after clearing, which calls notifyDataSetChanged on its
 * ShopAdapter.
 */
package mobi.welvoria.apps.android.shsm.car.adapter;

final class ShopClearNotifier implements Runnable {
	final ShopAdapter adapter;

	ShopClearNotifier(ShopAdapter adpt) {
		adapter = adpt;
	}

	@Override
	public final void run() {
		adapter.notifyDataSetChanged();
	}
}
