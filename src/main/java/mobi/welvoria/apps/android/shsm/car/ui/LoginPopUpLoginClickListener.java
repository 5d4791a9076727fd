/*
 * Logs a login-click statistic, then checks the username before the password. It shows a short
 * toast for the first empty field and starts a LoginPopUpLoginTask only when both fields have
 * text.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

/**
 * Click handler for the login button: checks that both fields are filled before starting a
 * LoginPopUpLoginTask.
 */
final class LoginPopUpLoginClickListener implements OnClickListener {

	final LoginPopUpActivity activity;

	LoginPopUpLoginClickListener(LoginPopUpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// 记录用户点击登录
		StatService.onEvent(activity, "login_click", "pass", 1);
		// 检查输入是否有效
		if (activity.usernameInput.getText() == null
				|| activity.usernameInput.getText().toString().equals("")) {
			// A missing username also wipes any typed password, so both must be entered again.
			activity.passwordInput.setText("");
			ToastUtil.showToast(activity, "请输入用户名！", Toast.LENGTH_SHORT).show();
		} else {
			// Nothing is trimmed, so a password of only spaces counts as filled.
			if (activity.passwordInput.getText().toString().equals("")) {
				ToastUtil.showToast(activity, "请输入密码！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 开始登陆
				new LoginPopUpLoginTask(activity).execute();
			}
		}
	}

}
