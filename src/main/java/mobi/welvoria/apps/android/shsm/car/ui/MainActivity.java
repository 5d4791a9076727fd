/*
 * Hosts the main fragment layout and keeps a static instance pointer set in onCreate. Logout may
 * clear saved user data, then finishes and sets LoginActivity.exitRequested so the login screen
 * exits on its next resume. Back always asks before exiting, results for request 9019 select a
 * navigation tab, and a checkupdate extra starts one update check on resume.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.mobstat.StatService;

import java.util.Map;

import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.fragment.NavigationFragment;
import mobi.welvoria.apps.android.shsm.car.settings.TrafficInfoKeys;

public class MainActivity extends FragmentActivity {

	public static MainActivity instance;
	/**
	 * Starts false; only markLayoutSized sets it.
	 */
	boolean layoutSized = false;
	
	void markLayoutSized() {
		layoutSized = true;
	}

	public void onBackClick(View view) {
	}

	/**
	 * 点击底部版权
	 * @param view
	 */
	public void copyrightClick(View view) {
		Intent intent = new Intent(this, AboutMeActivity.class);
		this.startActivity(intent);
	}
	
	/**
	 * 用户登出
	 */
	public final void logout() {
		// Reloads stored user data into a fresh UserInfo; only when its shouldSave value is null
		// are the stored data and the saved traffic keyword removed.
		UserInfo userInfo = new UserInfo();
		userInfo.resume();
		
		if (userInfo.getShouldSave() == null) {
			userInfo.remove();
			userInfo.setShouldSave(null);
			SharedPreferences prefs = SessionManager.getInstance()
					.getCarPrefs();
			if (prefs != null) 
				prefs.edit().remove(TrafficInfoKeys.trafficInfoKeyWord).commit();
		}
		
		this.finish(); 
		LoginActivity.exitRequested = true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches tabs only for 9019 with RESULT_OK, a towhere extra and an existing
		// NavigationFragment instance; other request codes go to the superclass.
		if (requestCode == 9019) {
			if (resultCode == RESULT_OK) {
				String tab = data.getStringExtra("towhere");
				if (tab != null) {
					if (NavigationFragment.instance != null) {
						NavigationFragment.instance.selectTab(tab);
					}
				}
			}	
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);
		View fragmentNav = this.findViewById(R.id.fragmentNav);
		ViewTreeObserver viewTreeObserver = this.getWindow().getDecorView().getViewTreeObserver();
		viewTreeObserver.addOnPreDrawListener(new LayoutPreDrawListener(this, fragmentNav));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		
		Map<String, Boolean> shownStates = NavigationFragment.fragmentShownStates;
		
		// The back key always shows the exit dialog and returns true to consume the event,
		// whatever the fragment states hold; every other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!shownStates.get("VehicleClsFragment").booleanValue()
					&& !shownStates.get("TrafficInfoFragment").booleanValue()
					&& !shownStates.get("ViolationFragment").booleanValue()) {
				shownStates.get("SettingsFragment").booleanValue();
			}
			
			AlertDialog dlg = new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("您确定要退出应用程序?")
					.setPositiveButton("确定", new ExitConfirmListener(this))
					.setNegativeButton("取消", new ExitCancelListener(this))
					.create();
			dlg.show();
			res = true;
		}
		return res;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		Intent intent = this.getIntent();
		// The extra is removed after the thread starts, so later resumes with the same Intent do
		// not start another check.
		if (intent.getStringExtra("checkupdate") != null) {
			new CheckUpdateThread(this).start();
			intent.removeExtra("checkupdate");
		}
	}
}
