/*
 * Closes AroundInfoActivity when the bound view is clicked, without setting a result code.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final AroundInfoActivity activity;
    FinishClickListener(AroundInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
