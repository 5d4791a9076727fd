/*
 * Logs the user in off the main thread, reusing a saved session when SessionManager has one with a
 * non-blank username and session id, and otherwise calling LoginService with the typed credentials
 * and the auto-login flag. Exceptions from that call are swallowed, and the attempt fails only
 * when no user comes back. A progress dialog and an analytics timer span the attempt; success
 * opens MainActivity, and failure shows a toast.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

import mobi.welvoria.adapter.android.shsm.api.LoginService;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class LoginTask extends AsyncTask {

	final LoginActivity activity;

	LoginTask(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	private Boolean performLogin() {
		// Starts true so that a saved session counts as success with no service call.
		Boolean logined = true;

		SessionManager sessionManager = SessionManager.getInstance();
		activity.userInfo = sessionManager.loadUserInfo();
		// 没有已保存的登录信息时进行登录
		if (activity.userInfo == null
				|| activity.userInfo.getUsername() == null
				|| activity.userInfo.getUsername().trim()
						.equalsIgnoreCase("")
				|| activity.userInfo.getMailsessionid() == null
				|| activity.userInfo.getMailsessionid().trim()
						.equalsIgnoreCase("")) {

			try {
				LoginService loginService = LoginService.getInstance();
				// Reads the input fields from the background thread; the result replaces
				// activity.userInfo even when it is null.
				activity.userInfo = loginService.login(
						activity.usernameInput.getText().toString(),
						activity.passwordInput.getText().toString(),
						activity.autoLogin);

			} catch (Exception ex) {
			}

			if (activity.userInfo != null) {
				activity.runOnUiThread(new ClearLoginFieldsRunnable(this));
			} else {
				logined = false;
				// For demo_account the fields are also cleared after a failure, together with a
				// forced redraw.
				if (activity.usernameInput.getText().toString()
						.equalsIgnoreCase("demo_account")) {
					activity.runOnUiThread(new ClearLoginFieldsInvalidateRunnable(
							this));
				}
			}
		}

		return logined;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return performLogin();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean logined = (Boolean) result;
		activity.progressDialog.dismiss();
		super.onPostExecute(logined);
		StatService.onEventEnd(activity, "login_start",
				"pass");
		if (!logined) {
			StatService.onEvent(activity, "login_error",
					"pass", 1);
			ToastUtil.showToast(activity, "登录失败！", Toast.LENGTH_SHORT).show();
		} else {
			StatService.onEvent(activity, "login_finish",
					"pass", 1);
			Intent intent = new Intent(activity, MainActivity.class);
			// The checkupdate extra is forwarded only when the intent that opened the login screen
			// carried one.
			if (activity.getIntent().getStringExtra("checkupdate") != null) {
				intent.putExtra("checkupdate", activity.getIntent()
						.getStringExtra("checkupdate"));
			}
			activity.startActivity(intent);
		}
	}

	@Override
	protected final void onPreExecute() {
		// Paired with onEventEnd in onPostExecute, which runs on both outcomes, so every started
		// timer is closed.
		StatService.onEventStart(activity,
				"login_start", "pass");
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setTitle("登录");
		activity.progressDialog.setMessage("正在进行身份验证..");
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.show();

		super.onPreExecute();
	}
}
