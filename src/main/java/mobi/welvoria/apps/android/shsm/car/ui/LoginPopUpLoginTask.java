/*
 * Performs the login call in the background between showing and dismissing a progress dialog,
 * bracketing it with start and end statistics. On success, doInBackground also posts a runnable
 * that clears both input fields. onPostExecute then either logs an error and shows a failure
 * toast, or logs completion, raises CarFragment's needsRefresh flag and finishes the activity.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

import mobi.welvoria.adapter.android.shsm.api.LoginService;
import mobi.welvoria.apps.android.shsm.car.fragment.CarFragment;
import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

/**
 * Runs the login off the UI thread and shows progress; the result also stays in
 * activity.userInfo.
 */
final class LoginPopUpLoginTask extends AsyncTask<Object, Object, Boolean> {
    final LoginPopUpActivity activity;

    protected final Boolean doInBackground(Object[] params) {
        // The field texts are read from the background thread, and the activity's autoLogin flag
        // is passed along with them.
        activity.userInfo = LoginService.getInstance().loginRefresh(activity.usernameInput.getText().toString(), activity.passwordInput.getText().toString(), activity.autoLogin);
        // A null userInfo counts as failure; any non-null value counts as success.
        if (activity.userInfo != null) {
            activity.runOnUiThread(new LoginPopUpClearLoginFieldsRunnable(this));
            return Boolean.valueOf(true);
        } else {
            return Boolean.valueOf(false);
        }
    }

    protected final void onPostExecute(Boolean result) {
        // Dismissed before branching, so the dialog closes on both success and failure.
        activity.progressDialog.dismiss();
        super.onPostExecute(result);
        StatService.onEventEnd(activity, "login_start", "pass");
        if (!result) {
            // 记录用户登录错误
            StatService.onEvent(activity, "login_error", "pass", 1);
            // 显示登陆失败信息
            ToastUtil.showToast(activity, "登录失败！", Toast.LENGTH_SHORT).show();
        } else {
            // 记录用户登录完成数量
            StatService.onEvent(activity, "login_finish", "pass", 1);
            CarFragment.needsRefresh = true;
            // 关闭当前activity
            activity.finish();
        }
    }

    /**
     * Runs on the UI thread before doInBackground, so the dialog is already visible when the login
     * call begins.
     */
    protected final void onPreExecute() {
        // 记录用户登录进行数量
        StatService.onEventStart(activity, "login_start", "pass");
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setTitle("登录");
        activity.progressDialog.setMessage("正在进行身份验证..");
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.show();
        super.onPreExecute();
    }


	LoginPopUpLoginTask(LoginPopUpActivity activity) {
		this.activity = activity;
	}
	
}
