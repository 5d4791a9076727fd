/*
 * Opens the score-and-comment input dialog on click, but only when LoginGuard reports that no
 * login is needed.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

import mobi.welvoria.apps.android.shsm.car.utils.LoginGuard;
import mobi.welvoria.apps.android.shsm.car.views.CustomInputDialog;

final class ShowPickerClickListener implements View.OnClickListener {
    final AroundInfoActivity activity;
    ShowPickerClickListener(AroundInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (!LoginGuard.checkLoginRequired(activity)) {
            // A fresh dialog is built on each click, kept on the activity and wired to its
            // scoreSubmitListener.
            activity.customInputDialog = new CustomInputDialog(activity);
            activity.customInputDialog.setScoreListener(activity.scoreSubmitListener);
            activity.customInputDialog.show();
        }
    }
}
