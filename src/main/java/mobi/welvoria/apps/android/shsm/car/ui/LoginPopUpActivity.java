/*
 * A second login screen on the same layout as LoginActivity, using its own listener classes. It
 * hides the guest entry and has no session prefill, back handling or exit logic. It binds the same
 * views, dismisses its progress dialog on pause and reports pause and resume to StatService.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;

import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.apps.android.shsm.car.R;

public class LoginPopUpActivity extends Activity {

	EditText usernameInput;
	EditText passwordInput;
	ImageView autoLoginCheck;
	private LinearLayout registerLayout;
	private ImageButton loginButton;
	private LinearLayout autoLoginLayout;
	ProgressDialog progressDialog;
	UserInfo userInfo;
	boolean autoLogin = true;
	private LinearLayout guestLayout;

	private View.OnClickListener autoLoginListener = new LoginPopUpAutoLoginToggleListener(this);
	private View.OnClickListener loginListener = new LoginPopUpLoginClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		usernameInput = (EditText) this.findViewById(R.id.editUserName4Login);
		passwordInput = (EditText) this.findViewById(R.id.editPassword4Login);
		autoLoginCheck = (ImageView) this
				.findViewById(R.id.imgCheckAutoLogin4Login);
		registerLayout = (LinearLayout) this.findViewById(R.id.ll_go_register);
		loginButton = (ImageButton) this.findViewById(R.id.btnLogin4Login);
		autoLoginLayout = (LinearLayout) this
				.findViewById(R.id.llayoutAutoLogin4Login);
		// Created once here and reused; onPause dismisses it but does not discard it.
		progressDialog = new ProgressDialog(this);

		this.guestLayout = (LinearLayout) this
				.findViewById(R.id.ll_go_guest);
		// GONE hides the guest entry and removes its space, so it cannot be tapped even though a
		// listener is attached below.
		this.guestLayout.setVisibility(View.GONE);
		autoLoginLayout.setOnClickListener(autoLoginListener);
		// 设置注册点击事件
		registerLayout.setOnClickListener(new RegisterHelpClickListener(this));
		this.guestLayout.setOnClickListener(new TestAccountClickListener(this));
		loginButton.setOnClickListener(loginListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_login, menu);
		return true;
	}

	@Override
	protected void onPause() {
		// Dismissed before super.onPause, as in LoginActivity.
		progressDialog.dismiss();
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		// Reported as LoginActivity does, so each pause has its matching resume.
		super.onResume();
		StatService.onResume(this);
	}

	public static boolean loginRequested = false;


}
