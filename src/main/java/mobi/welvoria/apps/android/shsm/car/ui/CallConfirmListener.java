/*
 * Asks for confirmation before calling the shop: a click opens a dialog showing the number from
 * shopTelText. Its confirm button dials through DialPhoneListener and its decline button uses
 * CancelCallListener.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.AlertDialog;
import android.view.View;

final class CallConfirmListener implements View.OnClickListener {
    final AroundInfoActivity activity;
    CallConfirmListener(AroundInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage("是否需要直接拨打电话?\n"+activity.shopTelText.getText().toString())
                .setPositiveButton("需要", new DialPhoneListener(
                        this)).setNegativeButton("不需要",
                new CancelCallListener(this)).create().show();
    }
}
