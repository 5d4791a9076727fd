/*
 * Handles any button in the welcome screen's dialog by passing control to the activity's
 * handleLoginIntent.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.DialogInterface;

/**
 * 结束后跳转页面 欢迎页弹层点击监听器
 * 
 */
final class WelcomeDialogClickListener implements DialogInterface.OnClickListener
{
    final WelcomeActivity activity;
    
    WelcomeDialogClickListener(WelcomeActivity activity)
    {
        this.activity = activity;
    }
    
    /** 点击弹层按钮 */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.handleLoginIntent();
    }
}
