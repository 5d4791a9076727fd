/*
 * Runnable that ViolationLoadTask posts one second after a load ends. It hides the violation
 * fragment's cover view, then dismisses the loading dialog, swallowing any failure.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

import mobi.welvoria.apps.android.shsm.car.fragment.NavigationFragment4Violation;

final class DelayedDismissRunnable implements Runnable
{
    final ViolationLoadTask task;
    
    DelayedDismissRunnable(ViolationLoadTask task)
    {
        this.task = task;
    }
    
    public final void run()
    {
        try
        {
            NavigationFragment4Violation.instance.coverView.setVisibility(View.GONE);
            task.activity.loadingDialog.dismiss();
        }
        catch (Exception e)
        {
        }
    }
}
