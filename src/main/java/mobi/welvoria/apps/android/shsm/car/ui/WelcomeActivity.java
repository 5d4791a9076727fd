/*
 * Splash screen that sets up the session, the error-report callback and Baidu statistics, then
 * starts a WelcomeTimerThread. handleLoginIntent reads login XML passed in the intent. If that
 * login is for a different user than the stored one, it clears the cached weather, licence and car
 * data and saves the new user. In every case it schedules a WelcomeRedirectRunnable two seconds
 * later.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.mobstat.StatService;

import mobi.welvoria.adapter.android.shsm.parser.UserInfoParser;
import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.utils.ApiCallbackHub;

/**
 * 欢迎页面
 *
 */
public class WelcomeActivity extends Activity {

    Handler handler = new WelcomeHandler(WelcomeActivity.this);
    private DialogInterface.OnClickListener dialogClickListener = new WelcomeDialogClickListener(this);

    /* 处理传入的登录信息，用户变化时清除旧数据，然后延时进入下一步 */
    void handleLoginIntent() {
        String loginXml = getIntent().getStringExtra("loginxml");
        // Without login XML, nothing is parsed or cleared, and only the redirect is scheduled.
        if (loginXml != null) {
            UserInfoParser.getInstance();
            UserInfo info = UserInfoParser.parseUserInfo(loginXml);
            UserInfo savedInfo = new UserInfo();
            savedInfo.resume();
            // A null saved username counts as a different user. The comparison ignores case, so
            // the same name in another case keeps the cached data.
            if (savedInfo.getUsername() == null || !savedInfo.getUsername().equalsIgnoreCase(info.getUsername())) {
                SharedPreferences preferences = SessionManager.getInstance().getCarInfoPrefs();
                if (preferences != null) {
                    preferences.edit().remove("weatherInfo").remove("driverLicense").remove("carInfo").commit();
                }
                SessionManager.getInstance();
                SessionManager.saveUserInfo(info, true);
            }
        }
        new Handler().postDelayed(new WelcomeRedirectRunnable(this), 2000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Initialised with the application context rather than the activity, so the session
        // manager does not hold this activity.
        SessionManager.getInstance().init(this.getApplicationContext());

        ErrorReporter.getInstance().setCallback(ApiCallbackHub.getInstance().getCallback());

        // 百度移动统计
        StatService.setOn(getApplicationContext(), 1);

        new WelcomeTimerThread(this).start();
    }

}
