/*
 * Validates the login form on click: an empty username clears the password and shows a prompt, an
 * empty password shows a prompt, and only when both are filled does it start LoginTask. The click
 * is counted in analytics before any check.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		StatService.onEvent(activity, "login_click", "pass", 1);
		if (activity.usernameInput.getText() == null || activity.usernameInput.getText()
				.toString().equals("")) {
			activity.passwordInput.setText("");
			ToastUtil.showToast(activity, "请输入用户名！", Toast.LENGTH_SHORT)
					.show();
		} else if (activity.passwordInput.getText().toString()
				.equals("")) {
			ToastUtil.showToast(activity, "请输入密码！", Toast.LENGTH_SHORT)
					.show();
		} else {
			new LoginTask(activity).execute();
		}
	}
}
