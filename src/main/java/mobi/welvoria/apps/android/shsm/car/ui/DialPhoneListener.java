/*
 * Places the call once the user confirms, reading the number from shopTelText again at click time.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

final class DialPhoneListener implements DialogInterface.OnClickListener {
    final CallConfirmListener parent;
    DialPhoneListener(CallConfirmListener parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Log.e("#################",Uri.parse("tel:"+parent.activity.shopTelText.getText().toString().replace("-", "")).toString());
        Intent intent = new Intent();
        // ACTION_CALL dials straight away and needs the CALL_PHONE permission; the logged URI
        // strips hyphens, while the dialed URI keeps the text as displayed.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+parent.activity.shopTelText.getText().toString()));
        parent.activity.startActivity(intent);
    }
}
