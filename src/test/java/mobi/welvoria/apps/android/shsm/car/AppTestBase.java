package mobi.welvoria.apps.android.shsm.car;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mobi.welvoria.adapter.android.shsm.api.LoginService;
import mobi.welvoria.adapter.android.shsm.config.AppConfig;
import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.utils.ApiCallbackHub;
import standin.server.StandInServer;

/**
 * Shared set-up of the app's tests: the stand-in server and the proxy to it, the app as Robolectric creates it
 * from the manifest, and after each test a fresh process (the app's static state cleared, as a new process has it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class AppTestBase {

	/** Seeded users of stubs/seed.json. */
	protected static final String GUEST = "demo_account";
	protected static final String GUEST_PASSWORD = "YOUR_DEMO_PASSWORD";

	private static final String[] STATEFUL = {
			"mobi.welvoria.apps.android.shsm.car.ui.MapApplication",
			"mobi.welvoria.adapter.android.shsm.session.SessionManager",
			"mobi.welvoria.adapter.android.shsm.session.ErrorReporter",
			"mobi.welvoria.apps.android.shsm.car.utils.ApiCallbackHub",
			"com.welvoria.mobile.base.core.error.ErrorNotifier",
			"com.welvoria.mobile.base.core.service.update.CheckUpdateService",
			"com.welvoria.mobile.base.core.service.download.DownloadResumeService",
			"com.welvoria.mobile.base.core.service.download.dao.DownloadDao",
			"com.welvoria.mobile.base.core.service.updown.UpdownService",
			"com.welvoria.mobile.base.core.service.updown.db.CollectDataDao",
			"mobi.welvoria.apps.android.shsm.car.ui.MainActivity",
			"mobi.welvoria.apps.android.shsm.car.fragment.NavigationFragment",
			"mobi.welvoria.apps.android.shsm.car.fragment.NavigationFragment4Around",
			"mobi.welvoria.apps.android.shsm.car.fragment.NavigationFragment4Violation" };

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(new URL(AppConfig.baseUrl).getPort()));
	}

	/** A new process starts with none of the last one's singletons, flags or cached positions. */
	@After
	public void freshProcess() throws Exception {
		System.clearProperty("standin.location.latitude");
		System.clearProperty("standin.location.longitude");
		for (String name : STATEFUL) {
			for (Field field : Class.forName(name).getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) && !Modifier.isFinal(mod)
						&& (field.getName().toLowerCase().endsWith("instance") || field.getName().equals("initialized"))) {
					field.setAccessible(true);
					field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
				}
			}
		}
		mobi.welvoria.apps.android.shsm.car.ui.LoginActivity.loginRequested = false;
		mobi.welvoria.apps.android.shsm.car.ui.LoginPopUpActivity.loginRequested = false;
		setStatic("mobi.welvoria.apps.android.shsm.car.fragment.CarFragment", "lastRefreshTime", 0L);
		setStatic("mobi.welvoria.apps.android.shsm.car.fragment.CarFragment", "needsRefresh", false);
		setStatic("mobi.welvoria.apps.android.shsm.car.fragment.CarFragment", "locationData", null);
		setStatic("mobi.welvoria.apps.android.shsm.car.ui.AroundFragmentActivity", "locationData", null);
		setStatic("mobi.welvoria.apps.android.shsm.car.ui.AroundFragmentActivity", "shopList", null);
		setStatic("mobi.welvoria.apps.android.shsm.car.ui.AroundFragmentActivity", "carBrandList", null);
		setStatic("mobi.welvoria.apps.android.shsm.car.ui.AroundFragmentActivity", "initialLocate", true);
		setStatic("mobi.welvoria.apps.android.shsm.car.ui.ViolationFragmentActivity", "currentLocation", null);
		setStatic("mobi.welvoria.apps.android.shsm.car.ui.ViolationFragmentActivity", "firstLaunch", true);
		setStatic("mobi.welvoria.apps.android.shsm.car.ui.ViolationFragmentActivity", "violations", new java.util.ArrayList<Object>());
	}

	private static void setStatic(String type, String name, Object value) throws Exception {
		Field field = Class.forName(type).getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Logs in through the app's own service, as LoginActivity does; the session is then stored. */
	protected static UserInfo login(String user, String password) {
		return LoginService.login(user, password, true);
	}

	/** Lets the app's timers and background tasks run and their results reach the main looper. */
	protected static void settle() throws InterruptedException {
		for (int i = 0; i < 6; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(150);
		}
	}

	/** Starts the activity that the app asked for last, the way the host would. */
	protected static <T extends Activity> T follow(Class<T> type) {
		Intent intent;
		Intent last = null;
		while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
				last = intent;
			}
		}
		if (last == null) {
			throw new AssertionError("the app did not start " + type.getSimpleName());
		}
		return Robolectric.buildActivity(type, last).setup().get();
	}

	/** WelcomeActivity's first steps: the session store, and result codes handed to their toasts. */
	protected static void welcome() {
		SessionManager.getInstance().init(app());
		ErrorReporter.getInstance().setCallback(ApiCallbackHub.getInstance().getCallback());
	}

	/** Starts the app as a returning seeded user: logged in before, the launcher leads to MainActivity. */
	protected static mobi.welvoria.apps.android.shsm.car.ui.MainActivity startAs(String user, String password)
			throws InterruptedException {
		SessionManager.getInstance().init(app());
		if (login(user, password) == null) {
			throw new AssertionError("the server refused " + user);
		}
		Robolectric.buildActivity(mobi.welvoria.apps.android.shsm.car.ui.WelcomeActivity.class).setup();
		settle();
		mobi.welvoria.apps.android.shsm.car.ui.MainActivity main = follow(mobi.welvoria.apps.android.shsm.car.ui.MainActivity.class);
		settle();
		return main;
	}

	/** Idles the main looper until the condition holds, giving up after about the given seconds. */
	protected static boolean waitFor(int seconds, java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < seconds * 5 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(200);
		}
		return condition.getAsBoolean();
	}

	/** Waits as waitFor does, failing the test when the condition is not reached in 20 s. */
	protected static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		org.junit.Assert.assertTrue("condition not reached", waitFor(20, condition));
	}

	/** The device's position, as the location stand-in reads it. */
	protected static void locateAt(String latitude, String longitude) {
		System.setProperty("standin.location.latitude", latitude);
		System.setProperty("standin.location.longitude", longitude);
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The visible texts of a screen, in order, as a person reads them. */
	protected static String texts(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	protected static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
