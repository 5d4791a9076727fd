package mobi.welvoria.apps.android.shsm.car;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import mobi.welvoria.apps.android.shsm.car.ui.WelcomeActivity;

/**
 * The start: does the host's part under Robolectric. The stand-in server runs (AppTestBase), Robolectric creates
 * MapApplication from the manifest, the launcher activity is launched, then each activity the app starts is
 * followed, the main looper idled, and every screen reached printed. Run it with the README's start command.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		Activity current = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		print(current);
		// At most 30 rounds, each following at most one newly started activity; a round that finds
		// no new intent only settles again.
		for (int steps = 0; steps < 30; steps++) {
			settle();
			Intent next = shadowOf(app()).getNextStartedActivity();
			if (next != null) {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				current = Robolectric.buildActivity(type, next).setup().get();
				settle();
				print(current);
			}
		}
	}

	/**
	 * Prints the simple class name, marked when the activity is already finishing, then its
	 * visible texts as collect gathers them, e.g. "SCREEN MainActivity: [a] [b]".
	 */
	private static void print(Activity activity) {
		System.out.println("SCREEN " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "")
				+ ":" + texts(activity));
	}
}
