/*
 * Positive-button handler of the car cancel dialog, holding the plate and engine number taken from
 * the long-pressed row.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.DialogInterface;

final class CarCancelConfirmListener implements DialogInterface.OnClickListener {
	final CarLongClickListener longClickListener;
	private final String cphm;
	private final String fdjh;

	CarCancelConfirmListener(CarLongClickListener longClickListener, String cphm, String fdjh) {
		this.longClickListener = longClickListener;
		this.cphm = cphm;
		this.fdjh = fdjh;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The task gets a three-element array in this order: the fixed ENGINE_CODE string, then
		// the plate, then the engine number, and it runs against the fragment reached through the
		// long-click listener.
		new CancelSubscriptionTask(longClickListener.fragment).execute(new String[] { "ENGINE_CODE", cphm, fdjh });
	}
}
