/*
 * Handler for the welcome screen that calls handleLoginIntent for every message it gets, whatever
 * the message holds.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 欢迎页处理器
 * 
 */
final class WelcomeHandler extends Handler
{
    final WelcomeActivity activity;
    
    WelcomeHandler(WelcomeActivity activity)
    {
        this.activity = activity;
    }
    
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        activity.handleLoginIntent();
    }
}
