/*
 * Runnable that closes the around screen: it dismisses the loading dialog, then finishes the
 * activity with the static animations.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import mobi.welvoria.apps.android.shsm.car.R;

final class AroundExitRunnable implements Runnable
{
    final AroundFragmentActivity activity;
    
    AroundExitRunnable(AroundFragmentActivity activity)
    {
        this.activity = activity;
    }
    
    /** 关闭加载框并结束当前页面 */
    public final void run()
    {
        // Any failure to dismiss is swallowed so the finish below still runs.
        try
        {
            activity.loadingDialog.dismiss();
        }
        catch (Exception e)
        {
        }
        activity.finishImmediately();
        activity.overridePendingTransition(R.anim.static_in, R.anim.static_out);
    }
}
