/*
 * Closes AddCarInfoActivity on click after setting result code 400, so the starting activity
 * receives that code in onActivityResult.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final AddCarInfoActivity activity;
    CloseClickListener(AddCarInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.setResult(400);
        activity.finish();
    }
}
