/*
 * Closes the add-licence screen when its cancel view is clicked, handing result code 400 back to
 * whatever started it.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

/**
 * 取消添加驾驶证档案
 * 
 */
final class AddLicenceCancelListener implements View.OnClickListener
{
    final AddDrivingLicenceActivity activity;
    
    AddLicenceCancelListener(AddDrivingLicenceActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.setResult(400);
        activity.finish();
    }
}
