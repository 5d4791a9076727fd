/*
 * Negative-button handler for the navigate dialog that takes no action; the dialog simply closes.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.DialogInterface;

final class NavigateConfirmNoListener implements DialogInterface.OnClickListener {
    final AroundInfoNavigateConfirmListener owner;

    NavigateConfirmNoListener(
            final AroundInfoNavigateConfirmListener aroundInfoNavigateConfirmListener) {
        owner = aroundInfoNavigateConfirmListener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // do nothing
    }
}
