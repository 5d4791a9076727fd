/*
 * Covers the way into and out of the app: the splash routes to LoginActivity, which logs in and
 * opens MainActivity, whose tabs and exit dialog are checked. It also covers the guard that sends
 * a guest to LoginPopUpActivity, the splash's loginxml extra and the server's session-expired
 * code. Under Robolectric one activity does not start the next, so each test reads the intent a
 * screen started and builds the next activity from it. After each step
 * SessionManager.loadUserInfo() shows which user, session key and auto-login flag were saved. The
 * helpers at the end fill the login form, confirm the exit dialog and find views by text or tag.
 */
package mobi.welvoria.apps.android.shsm.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.welvoria.adapter.android.shsm.config.AppConfig;
import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.fragment.CarFragment;
import mobi.welvoria.apps.android.shsm.car.fragment.NavigationFragment;
import mobi.welvoria.apps.android.shsm.car.ui.AboutMeActivity;
import mobi.welvoria.apps.android.shsm.car.ui.AroundFragmentActivity;
import mobi.welvoria.apps.android.shsm.car.ui.LoginActivity;
import mobi.welvoria.apps.android.shsm.car.ui.LoginPopUpActivity;
import mobi.welvoria.apps.android.shsm.car.ui.MainActivity;
import mobi.welvoria.apps.android.shsm.car.ui.ViolationFragmentActivity;
import mobi.welvoria.apps.android.shsm.car.ui.WelcomeActivity;
import standin.server.StandInServer;

/** The splash, the log-in screens, the main tab host with its exit dialog, and the session-expired codes. */
public class LoginFlowTest extends AppTestBase {

	private static final String USER = "zhangwei";
	private static final String PASSWORD = "Zw@2024road";

	@Test
	public void splashLogsGuestInAndMainSwitchesTabs() throws Exception {
		MainActivity main = guestMain();
		// The guest gets a non-empty session key from the server and shouldSave "true", the
		// auto-login flag that decides whether quitting keeps the user.
		UserInfo guest = SessionManager.loadUserInfo();
		assertEquals(GUEST, guest.getUsername());
		assertFalse(guest.getMailsessionid().isEmpty());
		assertEquals("true", guest.getShouldSave());
		assertShown(main, "VehicleClsFragment");

		// the tabs and the refresh carry their words; a tap on a word reaches the tab under it
		String shown = texts(main);
		assertTrue(shown, shown.contains("[刷新]") && shown.contains("[车辆] [路况] [周边] [违章] [设置]"));
		// Unlike click(), tap() goes through the window's touch dispatch, so a label laid over the
		// icon must pass the touch on.
		tap(main.findViewById(R.id.imgTrafficInfo));
		assertShown(main, "TrafficInfoFragment");
		assertTrue(fragment(main, "VehicleClsFragment").isHidden());
		click(main, R.id.imgSetting);
		assertShown(main, "SettingsFragment");
		click(main, R.id.imgVehicleCls);
		assertShown(main, "VehicleClsFragment");
		assertTrue(fragment(main, "SettingsFragment").isHidden());

		// around and violation are screens of their own, started for a result that names the tab to show
		shadowOf(app()).clearNextStartedActivities();
		click(main, R.id.imgAround);
		ShadowActivity.IntentForResult around = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(AroundFragmentActivity.class.getName(), around.intent.getComponent().getClassName());
		// Both tabs use request code 9019; the result's towhere extra, not the code, picks the
		// tab.
		assertEquals(9019, around.requestCode);
		// The cover is shown while the other screen is up and hidden again once its result
		// arrives.
		assertEquals(View.VISIBLE, main.findViewById(R.id.cover).getVisibility());
		click(main, R.id.imgViolation);
		ShadowActivity.IntentForResult violation = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ViolationFragmentActivity.class.getName(), violation.intent.getComponent().getClassName());
		assertEquals(9019, violation.requestCode);
		shadowOf(main).receiveResult(violation.intent, Activity.RESULT_OK, new Intent().putExtra("towhere", "SettingsFragment"));
		shadowOf(Looper.getMainLooper()).idle();
		assertShown(main, "SettingsFragment");
		assertTrue(main.findViewById(R.id.imgSetting).isSelected());
		assertEquals(View.GONE, main.findViewById(R.id.cover).getVisibility());

		// the copyright line of the settings tab opens the About screen with the bundled page
		withText(fragment(main, "SettingsFragment").getView(), "关于我们").performClick();
		// The About screen is built from the intent that the click started.
		AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class, started(AboutMeActivity.class)).setup().get();
		assertEquals("file:///android_asset/intro/index.html",
				shadowOf((WebView) about.findViewById(R.id.webView4CopyRight)).getLastLoadedUrl());
		// Opening the asset throws if the page is not bundled, so this proves the loaded URL
		// points at a real file.
		app().getAssets().open("intro/index.html").close();

		// back asks first; confirming finishes main and leaves the app's end to LoginActivity; the guest, who logs
		// in with auto-login, is kept for the next start
		quit(main);
		assertTrue(LoginActivity.exitRequested);
		assertEquals(GUEST, SessionManager.loadUserInfo().getUsername());
	}

	@Test
	public void guestHittingGuardedActionGetsLoginPopUp() throws Exception {
		MainActivity main = guestMain();
		View vehicles = fragment(main, "VehicleClsFragment").getView();
		// withText returns null until the text is on screen, so the test waits before looking for
		// it.
		await(() -> withText(vehicles, "添加档案编号") != null);
		clickable(vehicles, "添加档案编号").performClick();
		AlertDialog guard = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户需登录后，才能使用此功能", shadowOf(guard).getMessage().toString());
		guard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		LoginPopUpActivity popUp = Robolectric.buildActivity(LoginPopUpActivity.class, started(LoginPopUpActivity.class))
				.setup().get();
		// A guest who arrives from the guard is not offered the guest link again.
		assertEquals(View.GONE, popUp.findViewById(R.id.ll_go_guest).getVisibility());
		// a wrong password: the server's code 1001 has its toast, beside the form's own
		logIn(popUp, USER, "wrong");
		await(() -> ShadowToast.showedToast("登录失败！") && ShadowToast.showedToast("用户名/密码错误"));
		assertFalse(popUp.isFinishing());
		logIn(popUp, USER, PASSWORD);
		// Success finishes the pop-up, saves the new user and sets CarFragment.needsRefresh.
		await(popUp::isFinishing);
		assertEquals(USER, SessionManager.loadUserInfo().getUsername());
		assertTrue(CarFragment.needsRefresh);
	}

	@Test
	public void loginXmlOfAnotherUserDropsCachedDataAndSplashOpensMain() throws Exception {
		// No activity has run yet, so SessionManager is set up by hand before the login call.
		SessionManager.getInstance().init(app());
		assertNotNull(login(GUEST, GUEST_PASSWORD));
		SharedPreferences cache = SessionManager.getInstance().getCarInfoPrefs();
		// These entries show whether a splash for another user drops the cached data.
		cache.edit().putString("carInfo", "[]").putString("weatherInfo", "{}").commit();

		// the same user (in other case) keeps the cached data and the stored session
		splash(loginXml("DEMO_ACCOUNT", "K1"));
		assertEquals("[]", cache.getString("carInfo", null));
		// The same user in other case keeps the stored session; the key K1 from the XML is not
		// adopted.
		assertFalse("K1".equals(SessionManager.loadUserInfo().getMailsessionid()));

		splash(loginXml(USER, "K2"));
		// A different user clears both cached entries and saves the XML's key K2.
		assertNull(cache.getString("carInfo", null));
		assertNull(cache.getString("weatherInfo", null));
		UserInfo saved = SessionManager.loadUserInfo();
		assertEquals(USER, saved.getUsername());
		assertEquals("K2", saved.getMailsessionid());
		// a saved user goes to LoginActivity with MainActivity on top of it
		Map<String, Intent> started = new HashMap<String, Intent>();
		// Drains the started queue; the map keeps the last intent for each class.
		for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null;) {
			started.put(next.getComponent().getClassName(), next);
		}
		assertNull(started.get(LoginActivity.class.getName()).getStringExtra("guest"));
		assertEquals("true", started.get(MainActivity.class.getName()).getStringExtra("checkupdate"));
	}

	@Test
	public void expiredSessionLeadsToLoginFormAndQuittingForgetsAUserWithoutAutoLogin() throws Exception {
		// the server restarted and forgot the session: the vehicle tab's refresh is refused with 1003
		MainActivity main = startAs(USER, PASSWORD);
		// A restart forgets sessions, so the next request carries a key the server no longer
		// knows.
		StandInServer.stop();
		StandInServer.start();
		main.findViewById(R.id.lineLayoutRefresh).performClick();
		Intent expired = started(LoginActivity.class);
		assertTrue(ShadowToast.showedToast("token失效"));
		assertNull(SessionManager.loadUserInfo().getUsername());
		// The flags are compared as a whole, so any extra flag fails the check.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, expired.getFlags());
		settle(); // the tab's other refused requests
		shadowOf(app()).clearNextStartedActivities();

		LoginActivity form = Robolectric.buildActivity(LoginActivity.class, expired).setup().get();
		assertTrue(texts(form).contains("[登录]"));
		// An empty user name is refused with a toast, and the password field is cleared too.
		logIn(form, "", "secret");
		assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(form, R.id.editPassword4Login));
		logIn(form, USER, "");
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		logIn(form, USER, "wrong");
		await(() -> ShadowToast.showedToast("登录失败！"));
		// Tapping the auto-login row before the good login leaves shouldSave null, unlike the
		// guest's "true", so quitting will forget this user.
		form.findViewById(R.id.llayoutAutoLogin4Login).performClick();
		logIn(form, USER, PASSWORD);
		Intent toMain = started(MainActivity.class);
		// A login from the form opens MainActivity without the checkupdate extra that the guest's
		// path sets.
		assertNull(toMain.getStringExtra("checkupdate"));
		UserInfo user = SessionManager.loadUserInfo();
		assertEquals(USER, user.getUsername());
		assertNull(user.getShouldSave());
		assertEquals("", text(form, R.id.editUserName4Login));

		form.findViewById(R.id.ll_go_register).performClick();
		Intent register = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, register.getAction());
		// The register link opens a view intent on AppConfig.registerUrl.
		assertEquals(AppConfig.registerUrl, register.getDataString());
		form.onBackPressed();
		// The form's question ends in 吗, unlike main's, and asking does not finish the form.
		assertEquals("您确定要退出应用程序吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(form.isFinishing());

		// quitting forgets the user who did not tick auto-login: the next start goes to the guest's log-in
		MainActivity again = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		settle();
		quit(again);
		assertNull(SessionManager.loadUserInfo().getUsername());
		// With no saved user the splash starts LoginActivity with guest set to "true".
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertEquals("true", started(LoginActivity.class).getStringExtra("guest"));
	}

	/** From the app's start: the splash routes to LoginActivity, which logs the guest in and opens MainActivity. */
	private static MainActivity guestMain() throws Exception {
		// The position is fixed before MainActivity starts, so the nearby count can appear.
		locateAt("31.2304", "121.4737");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent toLogin = started(LoginActivity.class);
		assertTrue(welcome.isFinishing());
		assertEquals("true", toLogin.getStringExtra("guest"));
		Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
		Intent toMain = started(MainActivity.class);
		assertEquals("true", toMain.getStringExtra("checkupdate"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		// the launch's update check offers the seeded newer version; put off, and the nearby count is in
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "发现新版本".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TextView nearby = (TextView) main.findViewById(R.id.txtViewViolationNum4FVehiclecls);
		await(() -> nearby.getText().toString().startsWith("附近有"));
		return main;
	}

	private static void splash(String loginXml) throws Exception {
		// Cleared so that the wait below sees only what this splash starts.
		shadowOf(app()).clearNextStartedActivities();
		Robolectric.buildActivity(WelcomeActivity.class, new Intent(app(), WelcomeActivity.class)
				.putExtra("loginxml", loginXml)).setup();
		// peek leaves the intent in the queue for the caller to read.
		await(() -> shadowOf(app()).peekNextStartedActivity() != null);
	}

	private static String loginXml(String username, String key) {
		// Only the username and mailsessionid vary; the other attributes keep fixed values.
		return "<data><userinfo username=\"" + username + "\" name=\"n\" userid=\"1\" userinfoid=\"2\" status=\"1\""
				+ " idcard=\"\" activetype=\"1\" jf=\"0\" mailnum=\"0\" pic=\"\" time=\"\" mailsessionid=\"" + key + "\"/></data>";
	}

	private static void logIn(Activity screen, String user, String password) {
		((TextView) screen.findViewById(R.id.editUserName4Login)).setText(user);
		((TextView) screen.findViewById(R.id.editPassword4Login)).setText(password);
		// The click does not wait for the server; callers await the toast or the started intent.
		screen.findViewById(R.id.btnLogin4Login).performClick();
	}


	/** Back on the main screen, confirmed. */
	private static void quit(MainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// Main's exit question lacks the 吗 of the login form's.
		assertEquals("您确定要退出应用程序?", shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the confirm's work run before the finishing check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	/** A finger put down and lifted at the middle of the view, sent to its window. */
	private static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The middle in window coordinates is the location plus half the size: a view at (0, 1200)
		// that is 96 wide and 80 high is touched at (48, 1240).
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		touch(view.getRootView(), MotionEvent.ACTION_DOWN, x, y);
		touch(view.getRootView(), MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(MainActivity main, int tab) {
		main.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Fragment fragment(FragmentActivity activity, String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** The tab's fragment is shown in the container and marked shown. */
	private static void assertShown(MainActivity main, String tag) {
		Fragment shown = fragment(main, tag);
		assertTrue(tag, shown.isAdded() && !shown.isHidden());
		// The fragment's view must be a direct child of the container, not only added to the
		// manager.
		assertTrue(tag, ((ViewGroup) main.findViewById(R.id.frameLayoutContainer)).indexOfChild(shown.getView()) >= 0);
		// NavigationFragment keeps a static shown flag per tag; the tab must have set it.
		assertTrue(tag, NavigationFragment.fragmentShownStates.get(tag));
	}

	/** The first view showing the text, or the nearest of its parents that takes clicks. */
	private static View clickable(View root, String text) {
		View view = withText(root, text);
		// Climbs the parents until it reaches the first view with a click listener.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		return view;
	}

	private static View withText(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches text that contains the given string, ignoring case, so the
		// first match may be a longer text.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.isEmpty() ? null : found.get(0);
	}
}
