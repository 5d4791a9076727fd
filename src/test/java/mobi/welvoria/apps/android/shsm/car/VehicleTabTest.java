package mobi.welvoria.apps.android.shsm.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import mobi.welvoria.adapter.android.shsm.po.WeatherInfo;
import mobi.welvoria.apps.android.shsm.car.fragment.CarFragment;
import mobi.welvoria.apps.android.shsm.car.ui.AddCarInfoActivity;
import mobi.welvoria.apps.android.shsm.car.ui.AddDrivingLicenceActivity;
import mobi.welvoria.apps.android.shsm.car.ui.LoginPopUpActivity;
import mobi.welvoria.apps.android.shsm.car.ui.MainActivity;
import mobi.welvoria.apps.android.shsm.car.ui.ViolationDetailActivity;
import standin.server.StandInServer;

/**
 * The vehicle tab (issue 9): the user's archives and cars with their violations, the weather and hotspot lines,
 * subscribing and cancelling archives and cars, and a car's violation records.
 */
public class VehicleTabTest extends AppTestBase {

	/**
	 * Text of the empty archive slot; row() matches by substring, so this full text picks out that
	 * row.
	 */
	private static final String ADD_ARCHIVE = "点击添加\n添加档案编号并获取服务";
	/**
	 * Text of the empty car slot. Once a user has cars, it stays above the car rows.
	 */
	private static final String ADD_CAR = "点击添加\n添加车牌及发动机号并获取服务";
	/** Seed weather by day of year (stubs/seed.json). */
	private static final String[] WEATHER = { "晴", "多云", "阴", "小雨", "雷阵雨" };
	/**
	 * WEATHER_IMAGE[i] is the drawable name for WEATHER[i], so both arrays must keep the same
	 * length and order.
	 */
	private static final String[] WEATHER_IMAGE = { "d00", "d01", "d02", "d07", "d04" };

	/** The device stands at the hotspot 人民大道西藏中路口, the only one within the tab's 500 m. */
	@Before
	public void position() {
		locateAt("31.2318", "121.4753");
	}

	@Test
	public void listsArchivesAndCarsWithWeatherHotspotsAndViolationRecords() throws Exception {
		MainActivity main = startAs("zhangwei", "Zw@2024road");
		// The archive and car rows load asynchronously, so the test waits for the car row before
		// reading the list.
		assertTrue(waitFor(10, () -> row(main, "沪B23456") != null));
		assertEquals(Arrays.asList("档案编号：310104000123  姓名：张伟  准驾车型：C1  累计记分：3分  有效期至：2027-03-15",
				ADD_CAR, "号牌号码：沪B23456  车辆型号：别克英朗  违章记录：未处理2条  罚400元  扣3分"), rows(main));
		// the licence reply, with its personal data, is not written to the device log
		for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
			// The log line is the assertion message, so a failure shows the line that holds the
			// archive number.
			assertFalse(line.msg, line.msg.contains("310104000123"));
		}

		// The date is taken in Asia/Shanghai so the day of year matches the seed's. For example,
		// day 135 % 5 = 0 gives 晴 and d00.
		LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
		int day = today.getDayOfYear() % WEATHER.length;
		assertEquals(DateTimeFormatter.ofPattern("M月d日 EEEE", Locale.CHINA).format(today), text(main, R.id.textView_Weather_Date));
		assertEquals(WEATHER[day], text(main, R.id.textView_Weather));
		// Any weather containing 雨 gets the no-washing line.
		assertEquals(WEATHER[day].contains("雨") ? "不宜洗车" : "适宜洗车", text(main, R.id.textView_Weather_WashCar));
		ImageView picture = main.findViewById(R.id.imgWeatherPicture4FVehiclecls);
		assertEquals(main.getResources().getIdentifier(WEATHER_IMAGE[day], "drawable", main.getPackageName()),
				shadowOf(picture.getDrawable()).getCreatedFromResId());
		// the rules of the line for other days' weather: no washing in rain or snow; a time of day alone is today
		assertEquals("不宜洗车", new WeatherInfo().getWashCar("小雪"));
		assertEquals("5月10日 星期五", WeatherInfo.getDetailedDate("2024-05-10 08:00"));
		assertEquals(new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(new Date()), WeatherInfo.getDetailedDate("08:00"));

		// the hotspot line, and the label counting from the refresh, kept up when the tab is shown again
		TextView updated = main.findViewById(R.id.txtViewViolationUpdateTime4FVehiclecls);
		assertTrue(waitFor(10, () -> "附近有1处违章高发点".equals(text(main, R.id.txtViewViolationNum4FVehiclecls))));
		assertEquals("刚刚更新", updated.getText().toString());
		assertEquals(View.VISIBLE, updated.getVisibility());
		Field last = CarFragment.class.getDeclaredField("lastRefreshTime");
		last.setAccessible(true);
		// lastRefreshTime is static, so it is set with a null instance. Moving it back 3 × 60000 =
		// 180000 ms should make the label read 3分钟前更新.
		last.set(null, System.currentTimeMillis() - 3 * 60000L);
		// Switching to settings and back shows the tab again. If that started a new refresh, the
		// label would read 刚刚更新 again.
		main.findViewById(R.id.imgSetting).performClick();
		main.findViewById(R.id.imgVehicleCls).performClick();
		assertEquals("3分钟前更新", updated.getText().toString());
		assertEquals(View.VISIBLE, updated.getVisibility());

		// a car row opens its violation records, as many as the search's record count
		row(main, "沪B23456").performClick();
		// The extras carry the plate (CPHM), the engine number (FDJH) and the record count as the
		// string "20".
		Intent request = started(ViolationDetailActivity.class);
		assertEquals("沪B23456", request.getStringExtra("CPHM"));
		assertEquals("LJ469Q250123", request.getStringExtra("FDJH"));
		assertEquals("20", request.getStringExtra("RecordNum"));
		// The records screen is built from the recorded intent, because Robolectric only records
		// started activities and does not launch them.
		ViolationDetailActivity records = Robolectric.buildActivity(ViolationDetailActivity.class, request).setup().get();
		ViewGroup list = records.findViewById(R.id.llyViolationDetail4ActivityViolationDetail);
		// Three records come back although RecordNum is 20. The toast below reports the same
		// count.
		assertTrue(waitFor(10, () -> list.getChildCount() == 3));
		String shown = texts(records);
		// The records must appear in this order, with the engine number shown in brackets.
		assertTrue(shown, shown.indexOf("南北高架路共和新路段") < shown.indexOf("内环高架路武宁路下匝道")
				&& shown.indexOf("内环高架路武宁路下匝道") < shown.indexOf("中山北路近长寿路") && shown.contains("[LJ469Q250123]"));
		assertTrue(ShadowToast.showedToast("查询到您当前有3条违章记录"));
	}

	@Test
	public void subscribesArchiveAndCarRefusingWrongPlatesAndLongPressCancelsThem() throws Exception {
		// The server is restarted so this user begins with no archive or car, as the next
		// assertion requires.
		StandInServer.stop();
		StandInServer.start();
		MainActivity main = startAs("lina88", "Ln#5678drive");
		assertEquals(Arrays.asList(ADD_ARCHIVE, ADD_CAR), rows(main));

		row(main, ADD_ARCHIVE).performClick();
		Intent request = started(AddDrivingLicenceActivity.class);
		AddDrivingLicenceActivity archive = Robolectric.buildActivity(AddDrivingLicenceActivity.class, request).setup().get();
		((EditText) archive.findViewById(R.id.editTextArchiveCode4ActivityAddDrivingLicence)).setText("310115000456");
		archive.findViewById(R.id.btnConfirm4ActivityAddDrivingLicence).performClick();
		assertTrue(waitFor(10, archive::isFinishing));
		// Robolectric does not pass results between separately built activities, so the add
		// screen's result code is handed to main to trigger the reload.
		shadowOf(main).receiveResult(request, shadowOf(archive).getResultCode(), null);
		assertTrue(waitFor(10, () -> row(main, "310115000456") != null));

		row(main, ADD_CAR).performClick();
		request = started(AddCarInfoActivity.class);
		AddCarInfoActivity car = Robolectric.buildActivity(AddCarInfoActivity.class, request).setup().get();
		EditText plate = car.findViewById(R.id.editTextLicencePlateNumber4ActivityAddCarInfo);
		EditText engine = car.findViewById(R.id.editTextEngineCode4ActivityAddCarInfo);
		// An empty plate and a plate with a wrong engine number both get the same failure toast
		// and leave the screen open.
		for (String[] wrong : new String[][] { { "", "DK15T0778899" }, { "C88990", "DK15T0000000" } }) {
			plate.setText(wrong[0]);
			engine.setText(wrong[1]);
			// Toasts are cleared each round so the check sees only this click's toast.
			ShadowToast.reset();
			car.findViewById(R.id.btnConfirm4ActivityAddCarInfo).performClick();
			assertTrue(waitFor(10, () -> ShadowToast.showedToast("档案订阅失败，请稍后再试！")));
			assertFalse(car.isFinishing());
		}
		plate.setText("C88990");
		engine.setText("DK15T0778899");
		car.findViewById(R.id.btnConfirm4ActivityAddCarInfo).performClick();
		assertTrue(waitFor(10, car::isFinishing));
		shadowOf(main).receiveResult(request, shadowOf(car).getResultCode(), null);
		// The row shows the plate with the 沪 prefix added.
		assertTrue(waitFor(10, () -> row(main, "沪C88990") != null));
		assertEquals(Arrays.asList("档案编号：310115000456  姓名：李娜  准驾车型：C1  累计记分：0分  有效期至：2029-07-01",
				ADD_CAR, "号牌号码：沪C88990  车辆型号：丰田卡罗拉  违章记录：未处理2条  罚300元  扣5分"), rows(main));

		// a long press asks, then cancels on the server and reloads
		cancel(main, "沪C88990", "您要取消该车辆信息订阅吗?");
		cancel(main, "310115000456", "您要取消该档案订阅吗?");
		assertEquals(Arrays.asList(ADD_ARCHIVE, ADD_CAR), rows(main));
	}

	@Test
	public void guestIsAskedToLogInAndNoFixFailsTheHotspotLine() throws Exception {
		// With these properties cleared there is no position fix at all.
		System.clearProperty("standin.location.latitude");
		System.clearProperty("standin.location.longitude");
		MainActivity main = startAs(GUEST, GUEST_PASSWORD);
		assertTrue(waitFor(10, () -> row(main, "号牌号码：沪A10001  车辆型号：大众朗逸  违章记录：未处理1条  罚200元  扣3分") != null));
		for (String add : new String[] { ADD_ARCHIVE, ADD_CAR }) {
			row(main, add).performClick();
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("用户需登录后，才能使用此功能", shadowOf(ask).getMessage().toString());
			// Nothing opens until the dialog is confirmed.
			assertNull(shadowOf(app()).getNextStartedActivity());
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The main looper is idled so the start posted by the button runs before it is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			started(LoginPopUpActivity.class);
		}
		// no position within the ten seconds the hotspot query waits: failure text, no time label
		TextView updated = main.findViewById(R.id.txtViewViolationUpdateTime4FVehiclecls);
		// The test waits 20 s, longer than the 10 s the hotspot query waits for a fix.
		assertTrue(waitFor(20, () -> "获取周边违章数据失败".equals(text(main, R.id.txtViewViolationNum4FVehiclecls))));
		assertEquals(View.GONE, updated.getVisibility());
		// Showing the tab again must keep the time label hidden.
		main.findViewById(R.id.imgSetting).performClick();
		main.findViewById(R.id.imgVehicleCls).performClick();
		assertEquals(View.GONE, updated.getVisibility());
	}

	/**
	 * Holds a finger on the row past the long-press time and lifts it, checks the question and that nothing was
	 * opened, confirms, and waits until the reloaded tab has no such row.
	 */
	private static void cancel(MainActivity main, String part, String question) throws Exception {
		View row = row(main, part);
		shadowOf(app()).clearNextStartedActivities();
		touch(row, MotionEvent.ACTION_DOWN, 10, 10);
		// Holding for 1 s passes the long-press time. Without this pause the touch is a click,
		// which would open the violation records.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(row, MotionEvent.ACTION_UP, 10, 10);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app()).getNextStartedActivity());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(question, shadowOf(ask).getMessage().toString());
		// Toasts are cleared so that only a failure from this cancel counts.
		ShadowToast.reset();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(10, () -> row(main, part) == null));
		// After settling, the row is checked again so that a later reload cannot bring it back.
		settle();
		assertNull(row(main, part));
		assertFalse(ShadowToast.showedToast("取消车辆信息订阅失败，请稍后再试！") || ShadowToast.showedToast("取消档案订阅失败，请稍后再试！"));
	}

	/** The texts of the tab's rows, top down. */
	private static List<String> rows(Activity main) {
		List<String> out = new ArrayList<String>();
		ViewGroup body = main.findViewById(R.id.body_content4FVehiclecls);
		for (int i = 0; i < body.getChildCount(); i++) {
			// Every row must hold this text view, or this throws.
			out.add(((TextView) body.getChildAt(i).findViewById(R.id.txtView4FVehiclecls_clinfo)).getText().toString());
		}
		return out;
	}

	/**
	 * Returns the first row whose text contains part, or null when none does.
	 */
	private static View row(Activity main, String part) {
		ViewGroup body = main.findViewById(R.id.body_content4FVehiclecls);
		for (int i = 0; i < body.getChildCount(); i++) {
			if (rows(main).get(i).contains(part)) {
				return body.getChildAt(i);
			}
		}
		return null;
	}
}
