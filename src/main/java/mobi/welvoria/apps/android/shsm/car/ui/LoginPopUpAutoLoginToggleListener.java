/*
 * The same toggle as on the main login screen, for the pop-up login activity: each click flips
 * autoLogin, logs the matching analytics event and sets the checkbox background to icon_remebered
 * when on or icon_remeber when off.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

import com.baidu.mobstat.StatService;

import mobi.welvoria.apps.android.shsm.car.R;

final class LoginPopUpAutoLoginToggleListener implements View.OnClickListener {

	final LoginPopUpActivity activity;

	LoginPopUpAutoLoginToggleListener(LoginPopUpActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (!activity.autoLogin) {
			StatService.onEvent(activity, "勾选自动登陆", "点击");
			activity.autoLogin = true;
			activity.autoLoginCheck
					.setBackgroundResource(R.drawable.icon_remebered);
		} else {
			StatService.onEvent(activity, "取消自动登陆", "点击");
			activity.autoLogin = false;
			activity.autoLoginCheck
					.setBackgroundResource(R.drawable.icon_remeber);
		}
	}
}
