/*
 * Opens a confirmation dialog asking whether to locate and navigate directly. The yes and no
 * handlers receive this listener, so they reach the shop detail activity through its activity
 * field.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.AlertDialog;
import android.view.View;

final class AroundInfoNavigateConfirmListener implements View.OnClickListener {
    final AroundInfoActivity activity;

    AroundInfoNavigateConfirmListener(final AroundInfoActivity aroundInfoActivity) {
        activity = aroundInfoActivity;
    }

    @Override
    public final void onClick(final View v) {
        new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage("是否需要直接定位导航?")
                .setPositiveButton("需要",
                        new NavigateConfirmYesListener(this))
                .setNegativeButton("不需要", new NavigateConfirmNoListener(this))
                .create()
                .show();
    }
}
