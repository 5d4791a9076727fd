/*
 * Chooses between logging out and logging in from the login button's current label, which
 * SettingsFragment.updateLoginState sets.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import mobi.welvoria.apps.android.shsm.car.ui.LoginPopUpActivity;

final class LoginButtonListener implements View.OnClickListener
{
	final SettingsFragment fragment;

	LoginButtonListener(SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onClick(View view)
	{
		// The label stands for the state: exactly this text means a user is logged in, so a
		// confirm dialog leads to LogoutConfirmListener and LogoutTask; any other text opens
		// LoginPopUpActivity.
		if (this.fragment.loginButton.getText().equals("退出登录"))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
			builder.setTitle("提示").setMessage("即将退出当前用户登陆，并将清除当前缓存，是否继续?")
					.setPositiveButton("确定", new LogoutConfirmListener(this))
					.setNegativeButton("取消", new LogoutCancelListener(this)).create().show();
		} else
		{
			Intent loginIntent = new Intent(this.fragment.getActivity(), LoginPopUpActivity.class);
			this.fragment.getActivity().startActivity(loginIntent);
		}
	}
}
