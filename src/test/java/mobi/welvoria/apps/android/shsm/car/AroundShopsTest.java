package mobi.welvoria.apps.android.shsm.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

import mobi.welvoria.apps.android.shsm.car.ui.AroundFragmentActivity;
import mobi.welvoria.apps.android.shsm.car.ui.AroundInfoActivity;
import mobi.welvoria.apps.android.shsm.car.ui.MainActivity;
import mobi.welvoria.apps.android.shsm.car.views.sectionlist.SectionListDialog;
import standin.server.StandInServer;

/**
 * Issue 13: the shops around, opened from MainActivity's around tab, with the device at People's Square
 * (31.2304, 121.4737). Within the app's 5000 m the seed has three 4S/general shops; the paying one comes first.
 */
public class AroundShopsTest extends AppTestBase {

	/**
	 * The nearby rows in list order, in the List.toString form that names() returns; the relocate
	 * test expects the same three rows back.
	 */
	private static final String NEARBY = "[上海永达奥迪4S店, 车享家汽车综合服务中心, 上海宝诚宝马4S店]";

	private MainActivity main;
	private AroundFragmentActivity screen;

	@Test
	public void shopsNearThePositionAreMarkersAndRowsAKeywordNarrowsThemAndARowOpensTheShop() throws Exception {
		open();
		assertEquals(NEARBY, names());
		// marker by type and state: paying 4S shop, general shop, 4S shop that takes no bookings
		assertMarkers(R.drawable.icon_4s_map_ding, R.drawable.icon_zonghe_map, R.drawable.icon_4s_map_un);
		// The list row uses a different drawable from the marker: the first, paying 4S shop shows
		// icon_4s_ding in its row but icon_4s_map_ding on the map.
		assertEquals(R.drawable.icon_4s_ding, resId(((ImageView) row(0).findViewById(R.id.imgShopType)).getDrawable()));
		// The point prints as latitude and longitude scaled by a million, so 31240100,121480700 is
		// 31.2401, 121.4807, the same position the detail of shop 1006 receives as text later.
		assertEquals("31240100,121480700", coords(markers(map()).getItem(1).getPoint()));

		// a marker tap shows its popup, a tap on the popup opens that shop
		assertTrue(markers(map()).onTap(0));
		// Read by reflection from the screen's private field; its point 31215300,121482600 puts it
		// on marker 0, the position of shop 1001.
		PopupOverlay popup = (PopupOverlay) field(screen, "popupOverlay");
		assertEquals("31215300,121482600", coords(popup.getPoint()));
		// The popup listener is called directly, as a tap on the popup would call it; the detail
		// screen's inputs are AroundInfoActivity's static fields, which are checked next.
		popup.getListener().onClickedPopup(0);
		assertEquals(AroundInfoActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1001", AroundInfoActivity.storeId);
		assertEquals("4S店", AroundInfoActivity.title);

		search("大众");
		assertEquals("[上汽大众徐汇特约店, 车享家汽车综合服务中心]", names());
		// After the keyword the first marker is the plain icon_4s_map, so a marker's icon follows
		// its shop's state, not its position in the list.
		assertMarkers(R.drawable.icon_4s_map, R.drawable.icon_zonghe_map);

		// Row 1 is the general shop 1006; its coordinates reach the detail as strings, and the
		// blank default image is passed along with them.
		list().performItemClick(null, 1, 1);
		assertEquals("1006", AroundInfoActivity.storeId);
		assertEquals("121.4807", AroundInfoActivity.longitudeText);
		assertEquals("31.2401", AroundInfoActivity.latitudeText);
		assertEquals("综合店", AroundInfoActivity.title);
		assertEquals(R.drawable.z_default_blank, AroundInfoActivity.defaultImage);
		// The built detail screen loads the shop's address from the server, so the test waits for
		// the text and then finishes the screen.
		final AroundInfoActivity detail = follow(AroundInfoActivity.class);
		assertTrue(waitFor(20, () -> texts(detail).contains("黄浦区北京东路668号")));
		detail.finish();
	}

	@Test
	public void listToggleAKeywordThatMatchesNothingShowsTheEmptyTipAndReLocateListsTheNearbyShops() throws Exception {
		open();
		assertTrue(texts(screen).contains("[切换]") && texts(screen).contains("[定位]"));
		View toggle = screen.findViewById(R.id.lineLayoutListToMap);
		View tip = screen.findViewById(R.id.txtViewNoInofTip4ActivityFragementAround);
		// The screen starts on the map, so one toggle shows the list and hides the map; the tip
		// stays hidden while rows exist.
		toggle.performClick();
		assertEquals(View.VISIBLE, list().getVisibility());
		assertEquals(View.GONE, map().getVisibility());
		assertEquals(View.GONE, tip.getVisibility());

		// A keyword with no match empties both the adapter and the marker overlay, shows the
		// no-info tip and toasts the same message.
		search("无此商户");
		assertEquals(0, list().getAdapter().getCount());
		assertEquals(0, markers(map()).size());
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals("没有相关信息", ShadowToast.getTextOfLatestToast());

		// Back on the map the tip hides again, even though there are still no rows.
		toggle.performClick();
		assertEquals(View.GONE, list().getVisibility());
		assertEquals(View.VISIBLE, map().getVisibility());
		assertEquals(View.GONE, tip.getVisibility());

		// The search box still holds the unmatched keyword, yet relocating lists the three nearby
		// shops again, so this query ignores the keyword.
		screen.findViewById(R.id.refreshMyLocation).performClick();
		assertTrue(waitFor(20, () -> !loading()));
		assertEquals(NEARBY, names());
		assertEquals(3, markers(map()).size());
	}

	@Test
	public void typeAndBrandFiltersNarrowBothAndTheBrandFilterIsOnlyFor4SShops() throws Exception {
		open();
		TextView brand = (TextView) screen.findViewById(R.id.txtAroundBrand);
		View brandLayout = screen.findViewById(R.id.relativelayoutAroundBrand);
		// Repair shops share one marker icon, and the brand picker stops taking clicks and turns
		// grey, because brands apply to 4S shops only.
		chooseType(1); // 汽修店
		assertEquals("[途虎养车人民广场店, 静安汽车快修中心]", names());
		assertMarkers(R.drawable.icon_repair_map, R.drawable.icon_repair_map);
		assertFalse(brandLayout.isClickable());
		assertEquals(screen.getResources().getColor(R.color.color_std_grey_value), brand.getCurrentTextColor());

		chooseType(0); // 4S&综合店: every 4S and general shop in all areas
		// Six rows, against three nearby, because this type is not limited to the device's area.
		assertEquals(6, list().getAdapter().getCount());
		assertTrue(brandLayout.isClickable());
		assertEquals(screen.getResources().getColor(R.color.color_black), brand.getCurrentTextColor());

		// with the server away the brand fetch fails; a later tap fetches them again
		StandInServer.stop();
		try {
			brandLayout.performClick();
			assertTrue(waitFor(20, () -> ShadowToast.showedToast("获取车辆品牌信息失败")));
		} finally {
			StandInServer.start();
		}
		login(GUEST, GUEST_PASSWORD);
		settle();
		brandLayout.performClick();
		assertTrue(waitFor(20, () -> ShadowDialog.getLatestDialog() instanceof SectionListDialog
				&& ShadowDialog.getLatestDialog().isShowing()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView brands = (ListView) dialog.findViewById(R.id.list_info);
		ListAdapter rows = brands.getAdapter();
		// Row 0 is the all-brands entry; rows 2 and 3 share the initial B, so only row 2 shows the
		// section letter.
		assertEquals(11, rows.getCount()); // "所有品牌" and the ten brands by initial
		View first = rows.getView(0, null, brands);
		assertEquals("所有品牌", text(first, R.id.value));
		View buick = rows.getView(3, null, brands);
		assertEquals("别克", text(buick, R.id.value));
		assertEquals(View.GONE, buick.findViewById(R.id.sectionname).getVisibility()); // "B" shows once, at 宝马
		assertEquals(View.VISIBLE, rows.getView(2, null, brands).findViewById(R.id.sectionname).getVisibility());
		// Tapping the brand's value view closes the dialog, writes the brand into the picker and
		// reruns the query, leaving one 4S shop plus the general shop.
		buick.findViewById(R.id.value).performClick();
		assertTrue(waitFor(20, () -> !loading()));
		assertFalse(dialog.isShowing());
		assertEquals("别克", brand.getText().toString());
		assertEquals("[上海通用别克浦东4S店, 车享家汽车综合服务中心]", names());
		assertEquals(2, markers(map()).size());
	}

	@Test
	public void backAsksBeforeLeavingAndTheTabBarReturnsTowhere() throws Exception {
		open();
		// The violation icon on this screen ends it with RESULT_OK and the tab name in towhere,
		// which MainActivity reads to pick the tab.
		screen.findViewById(R.id.imgViolation).performClick();
		settle();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("ViolationFragment", shadowOf(screen).getResultIntent().getStringExtra("towhere"));

		// a confirmed back leaves the app, forgetting a user who did not tick auto-login
		main.findViewById(R.id.imgAround).performClick();
		// screen is replaced because the first around screen has finished; the quit helper then
		// works on the new one.
		screen = follow(AroundFragmentActivity.class);
		quitForgettingTheUser(screen, main);
	}

	/** Starts the app as the guest, opens its around tab, and waits for the first shops. */
	private void open() throws Exception {
		// The position is set before the app starts, so the first nearby query already uses these
		// coordinates.
		locateAt("31.2304", "121.4737");
		main = startAs(GUEST, GUEST_PASSWORD);
		main.findViewById(R.id.imgAround).performClick();
		screen = follow(AroundFragmentActivity.class);
		assertTrue(waitFor(20, () -> list().getAdapter().getCount() > 0));
	}

	private void search(String keyword) throws Exception {
		((EditText) screen.findViewById(R.id.editTextSearchShop)).setText(keyword);
		screen.findViewById(R.id.btnSearchShop).performClick();
		assertTrue(waitFor(20, () -> !loading()));
	}

	/** The search task shows the loading dialog at its start and dismisses it after its result is shown. */
	private boolean loading() {
		try {
			// Checked exceptions from the reflection are rethrown as AssertionError, so this
			// method fits the lambdas passed to waitFor.
			return ((Dialog) field(screen, "loadingDialog")).isShowing();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private void chooseType(int position) throws Exception {
		final String before = names();
		// the spinner's own selection (one onItemSelected, from its layout), not Robolectric's extra direct call
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		try {
			((Spinner) screen.findViewById(R.id.spinnerAroundType)).setSelection(position);
			// Comparing with the names from before keeps the old rows from passing the wait, and
			// the check against [] rejects an empty list.
			assertTrue(waitFor(20, () -> !names().equals(before) && !names().equals("[]")));
		} finally {
			// Cleared in finally so that other tests get Robolectric's default spinner behaviour.
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
	}

	private String names() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			// Each name comes from a freshly built row, so it reflects the adapter's data rather
			// than what the ListView has laid out.
			names.add(text(row(i), R.id.txtShopName));
		}
		return names.toString();
	}

	private void assertMarkers(int... drawables) {
		// The count must match exactly. Each marker's title is its index as text, which ties
		// marker i to row i.
		assertEquals(drawables.length, markers(map()).size());
		for (int i = 0; i < drawables.length; i++) {
			assertEquals(drawables[i], resId(markers(map()).getItem(i).getMarker()));
			assertEquals(String.valueOf(i), markers(map()).getItem(i).getTitle());
		}
	}

	private View row(int i) {
		// A null convertView makes the adapter build a new row view on every call.
		return list().getAdapter().getView(i, null, list());
	}

	private ListView list() {
		return (ListView) screen.findViewById(R.id.listViewAroundShopList);
	}

	private MapView map() {
		return (MapView) screen.findViewById(R.id.mapViewAroundFragment);
	}
}
