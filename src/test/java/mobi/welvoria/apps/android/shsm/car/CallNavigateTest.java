/*
 * Checks the shop detail's two confirm rows: the location row opens the navigator with a route
 * between the converted device and shop positions, and the phone row starts a call intent. Every
 * test first runs joinAsWelcomeDoes, which goes through the splash and logs the guest in before
 * ShopDetailTest.open() builds the detail of shop 1001. confirm() taps a row, answers its alert
 * and drains the main looper, so the answer's work has run before the test looks at started
 * activities. zoom() and icon() read RouteGuideView's current level and the drawables of the zoom
 * buttons.
 */
package mobi.welvoria.apps.android.shsm.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.LocationData;
import com.baidu.navisdk.ui.routeguide.RouteGuideView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.welvoria.apps.android.shsm.car.ui.AroundInfoActivity;
import mobi.welvoria.apps.android.shsm.car.ui.BNavigatorActivity;

/** Issue 15: the shop detail's location row (navigation) and phone row (call), for seeded shop 1001. */
public class CallNavigateTest extends AppTestBase {

	@Before
	public void joinAsWelcomeDoes() {
		welcome();
		login(GUEST, GUEST_PASSWORD);
	}

	/** Taps a row and answers its question with the given button; returns the question. */
	private static String confirm(AroundInfoActivity a, int row, int button) {
		a.findViewById(row).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Running the queued main-thread work lets the answer start its activity or task before
		// the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(dialog).getMessage().toString();
	}

	private static int icon(BNavigatorActivity nav, int id) {
		// getCreatedFromResId gives the resource the drawable was loaded from, so the test
		// compares resource ids, not images.
		return shadowOf(((ImageView) nav.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int zoom(BNavigatorActivity nav, int id, int times) {
		for (int i = 0; i < times; i++) {
			nav.findViewById(id).performClick();
		}
		// Each click is one zoom step; the level is read once, after all the clicks.
		return RouteGuideView.getCurrent().getZoomLevel();
	}

	@Test
	public void locationRowNavigatesToTheShop() throws Exception {
		locateAt("31.2304", "121.4737");
		AroundInfoActivity a = ShopDetailTest.open();
		assertTrue(ShadowToast.showedToast("key校验失败"));
		assertEquals("是否需要直接定位导航?", confirm(a, R.id.linelayoutLocation, DialogInterface.BUTTON_POSITIVE));
		BNavigatorActivity nav = follow(BNavigatorActivity.class);
		assertTrue(texts(nav).endsWith("[放大] [缩小] [全览]"));
		assertEquals(R.drawable.rg_zoom_line_day, resId(nav.findViewById(R.id.line_left).getBackground()));

		LocationData shop = new LocationData();
		shop.longitude = 121.4826;
		shop.latitude = 31.2153;
		// Both ends go through the detail's convertCoordinate before the comparison, so the route
		// holds converted values, not the raw 31.2153, 121.4826 and 31.2304, 121.4737.
		shop = a.convertCoordinate(shop);
		LocationData me = new LocationData();
		me.longitude = 121.4737;
		me.latitude = 31.2304;
		me = a.convertCoordinate(me);
		RouteGuideView route = RouteGuideView.getCurrent();
		assertEquals(shop.latitude, route.getEndLatitude(), 1e-9);
		assertEquals(shop.longitude, route.getEndLongitude(), 1e-9);
		assertEquals(me.latitude, route.getStartLatitude(), 1e-9);
		assertEquals(me.longitude, route.getStartLongitude(), 1e-9);
		assertEquals("我的位置", route.getStartName());
		assertTrue(((TextView) nav.findViewById(R.id.nav_destination)).getText().toString()
				.startsWith("目的地：需要一个目的地的名称 (" + shop.latitude));

		// RGZoomButtonView: both enabled between the limits; at 19 zoom-in, at 3 zoom-out is disabled
		assertEquals(R.drawable.icon_realtime, icon(nav, R.id.rg_zoom_in_btn));
		assertEquals(R.drawable.icon_remebered, icon(nav, R.id.rg_zoom_out_btn));
		// Five zoom-ins reach 19 and one more stays at 19, so the top limit holds and zoom-in
		// shows icon_my_location; one zoom-out gives 18 and restores icon_realtime.
		assertEquals(19, zoom(nav, R.id.rg_zoom_in_btn, 5));
		assertEquals(R.drawable.icon_my_location, icon(nav, R.id.rg_zoom_in_btn));
		assertEquals(19, zoom(nav, R.id.rg_zoom_in_btn, 1));
		assertEquals(18, zoom(nav, R.id.rg_zoom_out_btn, 1));
		assertEquals(R.drawable.icon_realtime, icon(nav, R.id.rg_zoom_in_btn));
		// From 18, fifteen zoom-outs land exactly on the bottom limit of 3 (18 - 15), a sixteenth
		// stays at 3, and one zoom-in gives 4 with icon_remebered back.
		assertEquals(3, zoom(nav, R.id.rg_zoom_out_btn, 15));
		assertEquals(R.drawable.icon_refresh_green, icon(nav, R.id.rg_zoom_out_btn));
		assertEquals(3, zoom(nav, R.id.rg_zoom_out_btn, 1));
		assertEquals(4, zoom(nav, R.id.rg_zoom_in_btn, 1));
		assertEquals(R.drawable.icon_remebered, icon(nav, R.id.rg_zoom_out_btn));
		nav.findViewById(R.id.rg_zoom_fullview_btn).performClick();
		assertTrue(route.isFullview());
		assertEquals(R.drawable.pop, icon(nav, R.id.rg_zoom_fullview_btn));
	}

	@Test
	public void withoutPositionNavigationSaysItCannotLocate() throws Exception {
		AroundInfoActivity a = ShopDetailTest.open();
		// No locateAt here, so the device has no position when the answer starts navigation.
		confirm(a, R.id.linelayoutLocation, DialogInterface.BUTTON_POSITIVE);
		// LocateAndNavigateTask waits up to ten seconds for a fix
		await(() -> ShadowToast.showedToast("无法定位"));
		assertTrue(ShadowToast.showedToast("无法定位"));
		// An empty started queue shows the navigator never opens.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void phoneRowCallsTheShop() throws Exception {
		AroundInfoActivity a = ShopDetailTest.open();
		// The question carries the shop's number on its own line; the negative answer starts
		// nothing.
		assertEquals("是否需要直接拨打电话?\n021-63770001", confirm(a, R.id.linelayoutTel, DialogInterface.BUTTON_NEGATIVE));
		assertNull(shadowOf(app()).getNextStartedActivity());
		confirm(a, R.id.linelayoutTel, DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:021-63770001", call.getDataString());
		// Placing the call leaves the detail screen open.
		assertFalse(a.isFinishing());
	}
}
