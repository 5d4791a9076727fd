/*
 * Leaves the welcome screen based on the saved user. With no stored username it opens login as a
 * guest with an update check. Otherwise it starts login and then main, with the update check on
 * main.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.Intent;

import mobi.welvoria.adapter.android.shsm.po.UserInfo;

/**
 * 欢迎页跳转
 * 
 */
final class WelcomeRedirectRunnable implements Runnable
{
    final WelcomeActivity activity;
    
    WelcomeRedirectRunnable(WelcomeActivity activity)
    {
        this.activity = activity;
    }
    
    public final void run()
    {
        UserInfo userInfo = new UserInfo();
        userInfo.resume();
        
        if (userInfo.getUsername() == null)
        {
            Intent login = new Intent(activity, LoginActivity.class);
            login.putExtra("guest", "true");
            login.putExtra("checkupdate", "true");
            activity.startActivity(login);
            activity.finish();
        }
        else
        {
            Intent login = new Intent(activity, LoginActivity.class);
            // Login is started before main, so main lands above it on the back stack.
            activity.startActivity(login);
            Intent main = new Intent(activity, MainActivity.class);
            main.putExtra("checkupdate", "true");
            activity.startActivity(main);
            activity.finish();
        }
    }
}
