package mobi.welvoria.apps.android.shsm.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import mobi.welvoria.apps.android.shsm.car.ui.ImageScaleActivity;
import mobi.welvoria.apps.android.shsm.car.ui.MainActivity;
import mobi.welvoria.apps.android.shsm.car.ui.RealTimeTrafficActivity_BAK;
import mobi.welvoria.apps.android.shsm.car.ui.RoadSegmentActivity;
import standin.server.StandInServer;

/**
 * Issue 11: the traffic tab's camera image per chosen road segment (fetched through the proxy), its refresh and zoom,
 * choosing the segments, and RealTimeTrafficActivity_BAK, the same job as an activity.
 */
public class TrafficCameraTest extends AppTestBase {

	/**
	 * With nothing chosen yet, the first segment is chosen for the user, which is why chosen()
	 * holds one key right after the tab opens.
	 */
	@Test
	public void tabShowsRefreshesZoomsAndChoosesSegments() throws Exception {
		ActivityController<MainActivity> main = launchAs(GUEST, GUEST_PASSWORD);
		main.get().findViewById(R.id.imgTrafficInfo).performClick();
		// nothing chosen yet: the first segment is chosen, recorded and its camera image loaded at once
		View tab = tab(main);
		View page = pages(tab).getChildAt(0);
		assertEquals(1, pages(tab).getChildCount());
		assertEquals(" [高速公路概览图] [1/1] [刷新]", text(page));
		Bitmap first = loaded(page, null);
		assertEquals(240, first.getWidth());
		assertEquals(new TreeSet<String>(Arrays.asList("101_0050_M")), chosen());

		// the refresh icon reloads it; so does the automatic refresh two minutes on
		page.findViewById(R.id.refresh).performClick();
		Bitmap refreshed = loaded(page, first);
		// The automatic refresh runs off the main looper's clock, so idling it two minutes stands
		// in for the wait; loaded() then needs a bitmap other than the refreshed one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		Bitmap auto = loaded(page, refreshed);

		// a tap on the image opens it in ImageScaleActivity, where a pinch zooms it up to five times
		touch(pages(tab), MotionEvent.ACTION_DOWN, 100, 100);
		touch(pages(tab), MotionEvent.ACTION_UP, 100, 100);
		ImageScaleActivity scale = follow(ImageScaleActivity.class);
		assertSame(auto, ImageScaleActivity.scaleBitmap);
		ImageView zoomed = (ImageView) scale.findViewById(R.id.imageScale);
		settle();
		assertEquals(ImageView.ScaleType.MATRIX, zoomed.getScaleType());
		touch(zoomed, MotionEvent.ACTION_DOWN, 100, 100);
		// The second pointer's index 1 is packed into the action; the two fingers start 40 pixels
		// apart, at x 100 and 140.
		touch(zoomed, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 140, 100);
		// The scale before the pinch moves is the fit scale the later checks are measured against.
		float fit = scaleOf(zoomed);
		// The span grows from 40 to 80 pixels (80 to 160), so the scale doubles.
		touch(zoomed, MotionEvent.ACTION_MOVE, 80, 100, 160, 100);
		assertEquals(2 * fit, scaleOf(zoomed), 0.01f);
		// A span of 480 would be twelve times the start, but the scale stops at an absolute 5,
		// whatever the fit scale was.
		touch(zoomed, MotionEvent.ACTION_MOVE, 0, 100, 480, 100);
		touch(zoomed, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 100, 480, 100);
		assertEquals(5f, scaleOf(zoomed), 0.01f);

		// an image that is no bitmap, such as a placeholder, is not opened
		((ImageView) page.findViewById(R.id.image)).setImageDrawable(new ColorDrawable(Color.GRAY));
		touch(pages(tab), MotionEvent.ACTION_DOWN, 100, 100);
		touch(pages(tab), MotionEvent.ACTION_UP, 100, 100);
		// The activity queued by the first tap was already taken by follow(), so a second tap on
		// the placeholder must queue nothing.
		assertNull(shadowOf(app()).getNextStartedActivity());

		// the segment button opens the picker: the last chosen segment can't be unticked, others can
		tab.findViewById(R.id.leftbutton).performClick();
		// Pausing and stopping the main screen while the picker covers it lets restart().resume()
		// below rebuild the pages from the new choice.
		main.pause().stop();
		RoadSegmentActivity picker = follow(RoadSegmentActivity.class);
		ListView rows = (ListView) picker.findViewById(R.id.listRoadSegment);
		// Row 0 is the only chosen segment, so unticking it is refused with a toast and the stored
		// choice stays as it was.
		rows.performItemClick(null, 0, 0);
		assertEquals("需要至少选取1个路段", ShadowToast.getTextOfLatestToast());
		assertEquals(new TreeSet<String>(Arrays.asList("101_0050_M")), chosen());
		// Rows 2 and 3 are ticked first, so row 0 is no longer the last and can be unticked.
		rows.performItemClick(null, 2, 2);
		rows.performItemClick(null, 3, 3);
		rows.performItemClick(null, 0, 0);
		assertEquals(new TreeSet<String>(Arrays.asList("202_0070_M", "202_0071_M")), chosen());
		picker.findViewById(R.id.btnComfirm).performClick();
		assertTrue(picker.isFinishing());

		// back on the tab: one page per chosen segment; the first loads at once, the other on its refresh
		main.restart().resume();
		ViewGroup pages = pages(tab);
		assertEquals(" [内环高架东北段] [1/2] [刷新]", text(pages.getChildAt(0)));
		assertEquals(" [内环高架东南段] [2/2] [刷新]", text(pages.getChildAt(1)));
		loaded(pages.getChildAt(0), null);
		// The second page shows nothing until its own refresh is clicked.
		assertNull(shown(pages.getChildAt(1)));
		pages.getChildAt(1).findViewById(R.id.refresh).performClick();
		loaded(pages.getChildAt(1), null);
	}

	@Test
	public void failedCameraRequestShowsTheErrorAndRefreshRetries() throws Exception {
		ActivityController<MainActivity> main = launchAs(GUEST, GUEST_PASSWORD);
		View page;
		// The server is down before the tab opens, so the first camera request fails. The finally
		// block restarts it even if an assertion fails, so later tests still have it.
		StandInServer.stop();
		try {
			main.get().findViewById(R.id.imgTrafficInfo).performClick();
			page = pages(tab(main)).getChildAt(0);
			View error = page.findViewById(R.id.errorlayout);
			await(() -> error.getVisibility() == View.VISIBLE);
			assertEquals(" [高速公路概览图] [1/1] [刷新] [图片加载失败，点击刷新重试]", text(page));
		} finally {
			StandInServer.start();
		}
		page.findViewById(R.id.refresh).performClick();
		loaded(page, null);
		assertEquals(" [高速公路概览图] [1/1] [刷新]", text(page));
	}

	@Test
	public void activityFormLoadsChosenSegmentsAndWaitsOutTheInterval() throws Exception {
		ActivityController<RealTimeTrafficActivity_BAK> bak = Robolectric.buildActivity(RealTimeTrafficActivity_BAK.class)
				.setup();
		assertEquals(" [高速公路概览图] [1/1] [刷新]", text(pages(bak.get().getWindow().getDecorView()).getChildAt(0)));
		bak.get().findViewById(R.id.imgsegButton).performClick();
		bak.pause().stop();
		RoadSegmentActivity picker = follow(RoadSegmentActivity.class);
		((ListView) picker.findViewById(R.id.listRoadSegment)).performItemClick(null, 6, 6);
		((ListView) picker.findViewById(R.id.listRoadSegment)).performItemClick(null, 0, 0);
		picker.findViewById(R.id.btnComfirm).performClick();
		bak.restart().resume();
		View page = pages(bak.get().getWindow().getDecorView()).getChildAt(0);
		assertEquals(" [中环路南段] [1/1] [刷新]", text(page));
		loaded(page, null);

		// back on the screen seconds after the load: the image shows at once, the next load waits out the 2 minutes
		bak.pause().stop().restart().resume();
		page = pages(bak.get().getWindow().getDecorView()).getChildAt(0);
		Bitmap kept = shown(page);
		assertEquals(240, kept.getWidth());
		// The real sleep gives a background request time to land before the looper runs. An early
		// reload would then replace kept.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(kept, shown(page));
		// 60 + 61 = 121 seconds since the return, just past the two minutes, so the next load is
		// due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		loaded(page, kept);

		bak.get().findViewById(R.id.leftbutton).performClick();
		assertTrue(bak.get().isFinishing());
	}

	private static View tab(ActivityController<MainActivity> main) throws InterruptedException {
		// The fragment is added asynchronously after the tab click, so it is looked up by tag only
		// once it exists.
		await(() -> main.get().getSupportFragmentManager().findFragmentByTag("TrafficInfoFragment") != null);
		return main.get().getSupportFragmentManager().findFragmentByTag("TrafficInfoFragment").getView();
	}

	/** The page switcher of the segment images, once it is there. */
	private static ViewGroup pages(View root) throws InterruptedException {
		// The root can be null before the fragment has a view, and the switcher is added to
		// body_content later.
		await(() -> root != null && ((ViewGroup) root.findViewById(R.id.body_content)).getChildCount() > 0);
		return (ViewGroup) ((ViewGroup) root.findViewById(R.id.body_content)).getChildAt(0);
	}

	private static String text(View page) {
		StringBuilder out = new StringBuilder();
		collect(page, out);
		return out.toString();
	}

	/** The image a page shows, or null. */
	private static Bitmap shown(View page) {
		Drawable drawable = ((ImageView) page.findViewById(R.id.image)).getDrawable();
		// A hidden image layout, or a drawable that is not a bitmap such as a placeholder, counts
		// as no image.
		return page.findViewById(R.id.imagelayout).getVisibility() == View.VISIBLE && drawable instanceof BitmapDrawable
				? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	/** Waits until the page shows an image other than the given one. */
	private static Bitmap loaded(View page, Bitmap old) throws InterruptedException {
		// Compares by identity. With old null, any shown image ends the wait.
		await(() -> shown(page) != null && shown(page) != old);
		return shown(page);
	}

	private static TreeSet<String> chosen() {
		// The chosen segments are the keys of the "roadSegmentInfo" prefs. A TreeSet makes the
		// comparison independent of order.
		return new TreeSet<String>(app().getSharedPreferences("roadSegmentInfo", Context.MODE_PRIVATE).getAll().keySet());
	}

	private static float scaleOf(ImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		// Only the horizontal scale is read because every pinch here moves along x.
		return values[Matrix.MSCALE_X];
	}
}
