/*
 * Login screen: it binds the inputs, prefills the username from the saved session, and wires the
 * auto-login toggle, register, guest and login listeners. A guest extra on the launching Intent
 * clicks the guest entry at once, and back without a canback extra asks before exiting. It is also
 * the exit point: when exitRequested is set, the next onResume calls exitApplication, which
 * finishes this activity and runs ExitAppRunnable on a new thread.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;

import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.R;

public class LoginActivity extends Activity {
	/**
	 * Set to true by MainActivity.logout. The next onResume then calls exitApplication instead
	 * of reporting statistics.
	 */
	public static boolean exitRequested = false; 
	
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
	
	private View.OnClickListener autoLoginListener = new AutoLoginToggleListener(this);
	private View.OnClickListener loginListener = new LoginClickListener(this);

	/**
	 * Finishes first, then runs ExitAppRunnable on its own thread, off the UI thread.
	 */
	public final void exitApplication(){
		this.finish();
		new Thread(new ExitAppRunnable(this)).start();
	}
	
	@Override
	public void onBackPressed() {
		Intent data = this.getIntent();

		// Any canback extra allows a normal back; without it, back only shows the exit
		// confirmation.
		String canback = data.getStringExtra("canback");
		if (canback != null)
			super.onBackPressed();
		else {
			AlertDialog dlg = new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您确定要退出应用程序吗?")
					.setPositiveButton("确定", new LoginDialogConfirmListener(this))
					.setNegativeButton("取消", new DialogCancelListener(this)).create();
			dlg.show();
		}
	}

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
		progressDialog = new ProgressDialog(this);
		
		// getInstance is called before the static loadUserInfo and its result is not kept; the
		// loaded UserInfo is a local, separate from the userInfo field.
		SessionManager.getInstance();
		UserInfo userInfo = SessionManager.loadUserInfo();
		if (userInfo.getUsername() != null)
			usernameInput.setText(userInfo.getUsername());
		this.guestLayout = (LinearLayout) this
				.findViewById(R.id.ll_go_guest);
		
		autoLoginLayout.setOnClickListener(autoLoginListener);
		// 设置注册点击事件
		registerLayout.setOnClickListener(new RegisterHelpListener(this));
		this.guestLayout.setOnClickListener(new TestAccountListener(this));
		loginButton.setOnClickListener(loginListener);
		Intent data = this.getIntent();
		String guest = data.getStringExtra("guest");
		// performClick runs the guest listener at once, while still inside onCreate.
		if (guest != null) {
			this.guestLayout.performClick();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_login, menu);
		return true;
	}

	@Override
	protected void onPause() {
		// Dismissed before super.onPause so a shown progress dialog does not stay over a paused
		// screen.
		progressDialog.dismiss();
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// When the flag is set, no resume is reported to StatService.
		if(exitRequested)
			this.exitApplication();
		else
			StatService.onResume(this);
	}

	
}
