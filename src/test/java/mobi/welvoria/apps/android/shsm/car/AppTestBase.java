package mobi.welvoria.apps.android.shsm.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import mobi.welvoria.adapter.android.shsm.api.LoginService;
import mobi.welvoria.adapter.android.shsm.config.AppConfig;
import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.ErrorReporter;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.ui.MainActivity;
import mobi.welvoria.apps.android.shsm.car.ui.WelcomeActivity;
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

	/**
	 * Classes whose static state freshProcess clears. Only non-final static fields named
	 * "...instance" (any case) or "initialized" are reset. A class holding such state that is not
	 * listed keeps its value into the next test.
	 */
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

	/**
	 * A new process starts with none of the last one's background tasks, singletons, flags or cached positions: the
	 * requests its tasks queued end before the next test, whose session they would otherwise be refused in.
	 */
	@After
	public void freshProcess() throws Exception {
		// A task on the serial executor runs only after every task queued before it, so the latch
		// falls once those are done. After 30 s the reset goes on regardless.
		CountDownLatch drained = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
		drained.await(30, TimeUnit.SECONDS);
		System.clearProperty("standin.location.latitude");
		System.clearProperty("standin.location.longitude");
		// Booleans become false and all other types null. Field.set refuses null for a primitive,
		// so a non-boolean primitive with a matching name would throw here.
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
		// Flags and cached values the name rule above does not reach, set back to the values the
		// tests start from.
		mobi.welvoria.apps.android.shsm.car.ui.LoginActivity.exitRequested = false;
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

	/**
	 * Reads only the field declared on that class itself, not an inherited one.
	 */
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
		// Six rounds of 500 ms looper time and 150 ms real sleep: 3 s on the looper and about 0.9
		// s of wall time. Background threads need the real time to post their results, which the
		// next idle then runs.
		for (int i = 0; i < 6; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(150);
		}
	}

	/** Starts the activity that the app asked for, the way the host would. */
	protected static <T extends Activity> T follow(Class<T> type) throws InterruptedException {
		return Robolectric.buildActivity(type, started(type)).setup().get();
	}

	/** Waits for the app to start an activity of the type and returns its latest intent; all others are passed over. */
	protected static Intent started(Class<? extends Activity> type) throws InterruptedException {
		// A one-element array, since the lambda can capture only effectively final locals.
		Intent[] found = new Intent[1];
		boolean reached = waitFor(20, () -> {
			// Every started intent is drained on each poll, so intents of other types are consumed
			// too and no later call can see them.
			for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null;) {
				if (found[0] == null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
					found[0] = next; // the most recent one: Robolectric hands the started intents out newest first
				}
			}
			return found[0] != null;
		});
		if (!reached) {
			throw new AssertionError("the app did not start " + type.getSimpleName());
		}
		return found[0];
	}

	/** WelcomeActivity's first steps: the session store, and result codes handed to their toasts. */
	protected static void welcome() {
		SessionManager.getInstance().init(app());
		ErrorReporter.getInstance().setCallback(ApiCallbackHub.getInstance().getCallback());
	}

	/** Starts the app as a returning seeded user: logged in before, the launcher leads to MainActivity. */
	protected static MainActivity startAs(String user, String password) throws InterruptedException {
		return launchAs(user, password).get();
	}

	/** As startAs, and gives the controller of MainActivity, to stop and restart it. */
	protected static ActivityController<MainActivity> launchAs(String user, String password) throws InterruptedException {
		// The session store is initialised before login, which stores the session in it.
		SessionManager.getInstance().init(app());
		if (login(user, password) == null) {
			throw new AssertionError("the server refused " + user);
		}
		// The controller is not kept; only the MainActivity intent it starts is used.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		settle();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
		settle();
		return main;
	}

	/**
	 * Back on the screen, confirmed, by a user who did not tick auto-login: the screen and MainActivity finish and
	 * the user is forgotten.
	 */
	protected static void quitForgettingTheUser(Activity screen, MainActivity main) {
		new UserInfo().setShouldSave(null);
		screen.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出应用程序?", shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertTrue(main.isFinishing());
		assertNull(SessionManager.loadUserInfo().getUsername());
	}

	/** Idles the main looper until the condition holds, giving up after about the given seconds. */
	protected static boolean waitFor(int seconds, java.util.function.BooleanSupplier condition) throws InterruptedException {
		// seconds * 5 rounds of 200 ms, e.g. 20 → at most 100 rounds. The final check after the
		// loop lets a change from the last round count.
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

	/** The marker overlay of a map. */
	protected static ItemizedOverlay<?> markers(MapView map) {
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof ItemizedOverlay) {
				return (ItemizedOverlay<?>) overlay;
			}
		}
		throw new AssertionError("no marker overlay on the map");
	}

	protected static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * Microdegrees, e.g. 31.2401° → 31240100, giving "31240100,121480700".
	 */
	protected static String coords(GeoPoint point) {
		return point.getLatitudeE6() + "," + point.getLongitudeE6();
	}

	/**
	 * Finds only fields declared on the owner's runtime class; one on a superclass throws
	 * NoSuchFieldException.
	 */
	protected static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Sends a touch with one pointer per x,y pair. */
	protected static void touch(View view, int action, float... xy) {
		// One pointer for each x,y pair, with ids 0..n-1; a trailing odd value is ignored.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < properties.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** A finger put on the view's top and drawn down the given pixels before it is lifted. */
	protected static void pull(View view, float pixels) {
		// Down at (20, 5), then the move and the lift at y = 5 + pixels, e.g. pull(view, 100) ends
		// at (20, 105). All three events carry the same uptime.
		touch(view, MotionEvent.ACTION_DOWN, 20, 5);
		touch(view, MotionEvent.ACTION_MOVE, 20, 5 + pixels);
		touch(view, MotionEvent.ACTION_UP, 20, 5 + pixels);
	}

	protected static void collect(View view, StringBuilder out) {
		// A view that is not VISIBLE hides its whole subtree, whether INVISIBLE or GONE.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped. Each text becomes " [text]", the form that checks such as
		// endsWith("[放大] [缩小] [全览]") depend on.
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
