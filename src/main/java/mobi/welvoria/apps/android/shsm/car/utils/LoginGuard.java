/*
 * Reports whether the current user must log in first: checkLoginRequired reloads the stored
 * UserInfo and, when the username equals "demo_account" ignoring case, shows a login or cancel
 * dialog and returns true; otherwise it returns false.
 */
package mobi.welvoria.apps.android.shsm.car.utils;

import android.app.Activity;
import android.app.AlertDialog;

import mobi.welvoria.adapter.android.shsm.po.UserInfo;

public final class LoginGuard {

	public static boolean checkLoginRequired(Activity activity) {
		boolean required = false;
		UserInfo userInfo = new UserInfo();
		userInfo.resume();
		if (userInfo.getUsername().equalsIgnoreCase("demo_account")) {
			new AlertDialog.Builder(activity)
			.setMessage("用户需登录后，才能使用此功能")
			.setPositiveButton("登录", new LoginPopUpClickListener(activity))
			.setNegativeButton("取消", new NoOpClickListener()).create().show();
			required = true;
		}
        return required;
	}

}
