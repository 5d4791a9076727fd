/*
 * Handles the decline button of the call dialog by doing nothing; the AlertDialog closes itself
 * when a button is clicked.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.DialogInterface;

final class CancelCallListener implements DialogInterface.OnClickListener {
    final CallConfirmListener parent;
    CancelCallListener(CallConfirmListener parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {}
}
