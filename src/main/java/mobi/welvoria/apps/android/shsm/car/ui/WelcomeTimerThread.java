/*
 * Thread that posts empty message 0 to the activity's handler, moving the login step onto the
 * handler's thread.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

/**
 * 欢迎画面线程，通知处理器跳转
 * 
 */
final class WelcomeTimerThread extends Thread
{
    final WelcomeActivity activity;
    
    WelcomeTimerThread(WelcomeActivity activity)
    {
        this.activity = activity;
    }
    
    public final void run()
    {
        activity.handler.sendEmptyMessage(0);
    }
}
