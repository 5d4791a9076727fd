/*
 * Checks the violation hotspot screen reached from MainActivity's violation tab: the hotspots near
 * the device appear both as list rows and as map markers, a road search narrows both, marker and
 * list taps move a shared popup, and back or the tab bar leave the screen. Each test first calls
 * open, which sets the position, logs in as the guest, follows the tab into
 * ViolationFragmentActivity and waits for rows. The expected arrays are indexed alike, so entry i
 * of NEAR, MAP_MARKERS and ROW_ICONS describes the same hotspot, the i-th marker and the i-th row.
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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;


import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import mobi.welvoria.apps.android.shsm.car.ui.MainActivity;
import mobi.welvoria.apps.android.shsm.car.ui.ViolationFragmentActivity;

/**
 * Issue 10: the violation hotspot map, opened from MainActivity's violation tab, with the device at People's Square
 * (31.2304, 121.4737). Within the app's 3000 m of it the seed has five hotspots, most violations first.
 */
public class ViolationMapTest extends AppTestBase {

	/**
	 * Road names of the five hotspots, in the order the screen lists them; two of them contain the
	 * first search term.
	 */
	private static final String[] NEAR = { "延安高架路成都北路下匝道", "南北高架路共和新路段", "南京西路石门一路口", "人民大道西藏中路口",
			"淮海中路陕西南路口" };
	/** Level (status) of each: 412, 268, 188, 95 and 76 violations against the bounds 0/150/300. */
	private static final int[] MAP_MARKERS = { R.drawable.icon_high_level_map, R.drawable.icon_mid_level_map,
			R.drawable.icon_mid_level_map, R.drawable.icon_low_level_map, R.drawable.icon_low_level_map };
	/**
	 * The same levels as MAP_MARKERS, in the list-row drawables.
	 */
	private static final int[] ROW_ICONS = { R.drawable.icon_high_level, R.drawable.icon_mid_level, R.drawable.icon_mid_level,
			R.drawable.icon_low_level, R.drawable.icon_low_level };
	/**
	 * The device position in GeoPoint's microdegree integers: 31.2304 × 1,000,000 = 31230400 and
	 * 121.4737 × 1,000,000 = 121473700.
	 */
	private static final GeoPoint HERE = new GeoPoint(31230400, 121473700);

	/**
	 * Reassigned by each open call, and again when the last test reopens the screen.
	 */
	private MainActivity main;
	private ViolationFragmentActivity screen;

	/**
	 * Each row and its marker are checked pairwise, so the list and the overlay must keep the same
	 * order.
	 */
	@Test
	public void hotspotsNearThePositionAreMarkersAndRowsAndARoadSearchNarrowsThem() throws Exception {
		open();
		ListAdapter rows = list().getAdapter();
		ItemizedOverlay<?> markers = markers(map());
		assertEquals(NEAR.length, rows.getCount());
		assertEquals(NEAR.length, markers.size());
		for (int i = 0; i < NEAR.length; i++) {
			// A null convertView makes the adapter build a new row for each index.
			View row = rows.getView(i, null, list());
			assertEquals(NEAR[i], text(row, R.id.textViewSummary4ItemRoadViolation));
			assertEquals(ROW_ICONS[i], resId(((ImageView) row.findViewById(R.id.imageViewIndicator4ItemRoadViolation)).getDrawable()));
			assertEquals(MAP_MARKERS[i], resId(markers.getItem(i).getMarker()));
			// Marker titles are the indices as strings, "0" to "4".
			assertEquals(String.valueOf(i), markers.getItem(i).getTitle());
		}
		// Hotspot 0 sits at 31226200, 121471200, about 4200 microdegrees south of HERE.
		assertEquals("31226200,121471200", coords(markers.getItem(0).getPoint()));
		// Loading hotspots leaves the map centred on the device, not on any marker.
		assertEquals(coords(HERE), coords(map().getMapCenter()));

		search("高架");
		// Only NEAR[0] and NEAR[1] contain the term, so two rows and two markers remain, still in
		// their original order.
		assertEquals(2, list().getAdapter().getCount());
		assertEquals(2, markers(map()).size());
		assertEquals(NEAR[1], text(list().getAdapter().getView(1, null, list()), R.id.textViewSummary4ItemRoadViolation));

		search("不存在的路");
		assertEquals(0, list().getAdapter().getCount());
		assertEquals(0, markers(map()).size());
		// With no matches the centre stays on the device.
		assertEquals(coords(HERE), coords(map().getMapCenter()));
	}

	@Test
	public void aMarkerTapShowsThePopupWhichExpandsItsRowAndReLocateCentresOnThePosition() throws Exception {
		open();
		assertTrue(texts(screen).contains("[列表]") && texts(screen).contains("[定位]"));
		View listContainer = screen.findViewById(R.id.linearLayoutListContainer4FViolation);
		assertEquals(View.GONE, listContainer.getVisibility());
		assertTrue(markers(map()).onTap(2)); // the map SDK's tap on marker 2 (the stand-in map draws none to tap)
		// The popup and its view are private fields of the screen, read by reflection.
		PopupOverlay popup = (PopupOverlay) field(screen, "popupOverlay");
		assertNotNull(popup.getBitmap());
		// Marker 2 lies at 31231100, 121461500, and the tap moves the map centre onto it.
		assertEquals("31231100,121461500", coords(popup.getPoint()));
		assertEquals(NEAR[2], text((View) field(screen, "popupView"), R.id.textViewPopup));
		assertEquals(coords(popup.getPoint()), coords(map().getMapCenter()));
		// the screen's location fixes ended after the first: the marker stays centred
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(coords(popup.getPoint()), coords(map().getMapCenter()));

		// Clicking the popup opens the list and expands only row 2.
		popup.getListener().onClickedPopup(0);
		settle();
		assertEquals(View.VISIBLE, listContainer.getVisibility());
		for (int i = 0; i < NEAR.length; i++) {
			View row = list().getAdapter().getView(i, null, list());
			assertEquals(i == 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.linearlayoutDetail4ItemRoadViolation).getVisibility());
		}
		// 188 is the violation count of hotspot 2, the third in the class comment.
		assertTrue(text(list().getAdapter().getView(2, null, list()), R.id.textViewRoadViolationDetail4ItemRoadViolation)
				.startsWith("累计违法188起"));

		// a tap on the map elsewhere hides the popup; the list row taps the same marker
		markers(map()).onTap(HERE, map());
		// HERE is on no marker, so this tap clears the popup's point.
		assertNull(popup.getPoint());
		// Clicking row 0 reaches the same code as a tap on marker 0.
		list().performItemClick(null, 0, 0);
		assertEquals("31226200,121471200", coords(popup.getPoint()));

		// Re-locating starts new fixes, brings the centre back to HERE and keeps all five markers.
		screen.findViewById(R.id.refreshMyLocation).performClick();
		assertTrue(waitFor(20, () -> coords(HERE).equals(coords(map().getMapCenter()))));
		assertEquals(NEAR.length, markers(map()).size());
	}

	@Test
	public void backAsksBeforeLeavingAndTheTabBarReturnsTowhere() throws Exception {
		open();
		// Back only asks; the negative button dismisses the dialog and leaves both activities
		// running.
		screen.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出应用程序?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(screen.isFinishing());
		assertFalse(main.isFinishing());

		// The settings tab finishes this screen with RESULT_OK and the target fragment's tag in
		// the "towhere" extra.
		screen.findViewById(R.id.imgSetting).performClick();
		settle();
		assertTrue(screen.isFinishing());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("SettingsFragment", result.getStringExtra("towhere"));
		// The result is handed to MainActivity by hand through its shadow, as if this screen had
		// returned it.
		shadowOf(main).receiveResult(new Intent(main, ViolationFragmentActivity.class), Activity.RESULT_OK, result);
		settle();
		assertTrue(main.findViewById(R.id.imgSetting).isSelected());
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("SettingsFragment"));

		// opened again, a confirmed back leaves the app: this screen and MainActivity finish, and a user who did
		// not tick auto-login is forgotten
		main.findViewById(R.id.imgViolation).performClick();
		screen = follow(ViolationFragmentActivity.class);
		quitForgettingTheUser(screen, main);
	}

	/** Starts the app as the guest, opens its violation tab, and waits for the first hotspots. */
	private void open() throws Exception {
		// The same position as HERE, in degrees as strings.
		locateAt("31.2304", "121.4737");
		main = startAs(GUEST, GUEST_PASSWORD);
		main.findViewById(R.id.imgViolation).performClick();
		screen = follow(ViolationFragmentActivity.class);
		// Every test starts only after the first rows have arrived.
		assertTrue(waitFor(20, () -> list().getAdapter().getCount() > 0));
	}

	private void search(String road) throws Exception {
		((EditText) screen.findViewById(R.id.editTextSearch4FViolation)).setText(road);
		// The count before the click is kept because the wait ends only when it changes; a search
		// that leaves the count as it was (here 5 to 2, then 2 to 0) fails the assertion.
		final int count = list().getAdapter().getCount();
		screen.findViewById(R.id.btnSearch4FViolation).performClick();
		assertTrue(waitFor(20, () -> list().getAdapter().getCount() != count));
	}

	/**
	 * Looked up on each call, so an adapter replaced by a search is still seen.
	 */
	private ListView list() {
		return (ListView) screen.findViewById(R.id.listViewRoadViolation4FViolation);
	}

	private MapView map() {
		return (MapView) screen.findViewById(R.id.mapView);
	}
}
