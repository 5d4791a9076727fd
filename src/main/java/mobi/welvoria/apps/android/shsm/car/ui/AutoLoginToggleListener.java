/*
 * Flips the login screen's auto-login flag on each click, logs the matching analytics event, and
 * swaps the checkbox background so the image follows the flag: icon_remebered when on,
 * icon_remeber when off.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

import com.baidu.mobstat.StatService;

import mobi.welvoria.apps.android.shsm.car.R;

final class AutoLoginToggleListener implements View.OnClickListener {

	final LoginActivity activity;

	AutoLoginToggleListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (!activity.autoLogin) {
			StatService.onEvent(activity, "勾选自动登陆", "点击");
			activity.autoLogin = true;
			activity.autoLoginCheck.setBackgroundResource(R.drawable.icon_remebered);
		} else {
			StatService.onEvent(activity, "取消自动登陆", "点击");
			activity.autoLogin = false;
			activity.autoLoginCheck.setBackgroundResource(R.drawable.icon_remeber);
		}
	}
}
