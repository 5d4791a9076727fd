package mobi.welvoria.apps.android.shsm.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.welvoria.adapter.android.shsm.config.AppConfig;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.settings.TrafficInfoKeys;
import mobi.welvoria.apps.android.shsm.car.ui.LoginPopUpActivity;
import mobi.welvoria.apps.android.shsm.car.ui.MainActivity;
import standin.server.StandInServer;

/**
 * The settings tab (issue 16): the account with log-out to the guest, the text size, clearing the cached keywords,
 * help, and advice sent to the server.
 */
public class SettingsTest extends AppTestBase {

	/** A device with a fix, so the vehicle tab's hotspot query does not hold up the tasks queued after it. */
	@Before
	public void position() {
		locateAt("31.2318", "121.4753");
	}

	@Test
	public void showsTheUserAndLogsOutToTheGuest() throws Exception {
		// Starts as a named user, so the account line shows that user and the button offers
		// log-out rather than log-in.
		MainActivity main = settingsOf("zhangwei", "Zw@2024road");
		TextView account = main.findViewById(R.id.txtAccountName);
		TextView button = main.findViewById(R.id.btn_login_out);
		assertEquals("zhangwei", account.getText().toString());
		assertEquals("退出登录", button.getText().toString());
		// Seeds a keyword so the later null check shows that log-out cleared the cache, not that
		// the key was never set.
		keywords().edit().putString(TrafficInfoKeys.trafficInfoKeyWord, "延安高架").commit();

		button.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("即将退出当前用户登陆，并将清除当前缓存，是否继续?", shadowOf(ask).getMessage().toString());
		// Confirming starts the log-out work off the main thread, so the account text is polled up
		// to the waitFor limit instead of being checked at once.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(10, () -> "未登录".equals(account.getText().toString())));
		assertEquals("进行登录", button.getText().toString());
		assertEquals(GUEST, SessionManager.getInstance().loadUserInfo().getUsername());
		assertNull(keywords().getString(TrafficInfoKeys.trafficInfoKeyWord, null));

		// the vehicle tab reloads as the guest; logged out, the button opens the log-in
		main.findViewById(R.id.imgVehicleCls).performClick();
		// The guest's plate must appear and the logged-in user's plate must be gone, which proves
		// the vehicle list was reloaded rather than kept.
		assertTrue(waitFor(10, () -> texts(main).contains("沪A10001") && !texts(main).contains("沪B23456")));
		main.findViewById(R.id.imgSetting).performClick();
		// Clearing the recorded starts makes the next started activity read below come from this
		// click only, not from earlier navigation.
		shadowOf(app()).clearNextStartedActivities();
		button.performClick();
		assertEquals(LoginPopUpActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void keepsTheTextSizeAndClearsTheCachedKeywords() throws Exception {
		MainActivity main = settingsOf("lina88", "Ln#5678drive");
		main.findViewById(R.id.LinearLayoutTextSize).performClick();
		AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
		// Index 2 is the third size option, whose label is checked next.
		shadowOf(sizes).clickOnItem(2);
		assertEquals("大号", ((TextView) main.findViewById(R.id.txtTextSizeNumber)).getText().toString());
		// Picking an item also dismisses the dialog.
		assertFalse(sizes.isShowing());

		// A second start as the same user shows the chosen size outlives the first activity.
		MainActivity again = settingsOf("lina88", "Ln#5678drive");
		assertEquals("大号", ((TextView) again.findViewById(R.id.txtTextSizeNumber)).getText().toString());
		again.findViewById(R.id.LinearLayoutTextSize).performClick();
		// The reopened dialog preselects the stored choice at index 2.
		assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());

		keywords().edit().putString(TrafficInfoKeys.trafficInfoKeyWord, "延安高架,南北高架").commit();
		again.findViewById(R.id.btn_clear_cache).performClick();
		// Here the neutral button, not the positive one, confirms the clearing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
		assertTrue(ShadowToast.showedToast("清除缓存成功"));
		assertNull(keywords().getString(TrafficInfoKeys.trafficInfoKeyWord, null));
	}

	@Test
	public void sendsAdviceRefusingEmptyAndOpensHelp() throws Exception {
		MainActivity main = settingsOf("zhangwei", "Zw@2024road");
		TextView advice = main.findViewById(R.id.editAdviseContent);
		// Other tests share the same server store, so the count taken first fixes the index where
		// the new entry must land.
		int stored = StandInServer.start().store().advice().size();
		// With the field empty, the app refuses locally with a toast and sends nothing.
		main.findViewById(R.id.btn_advise_submit).performClick();
		assertTrue(ShadowToast.showedToast("请输入建议内容"));
		// blank advice is sent, and the server's parameter error is told
		advice.setText("   ");
		main.findViewById(R.id.btn_advise_submit).performClick();
		assertTrue(waitFor(10, () -> ShadowToast.showedToast("建议提交失败，参数错误")));
		advice.setText("违章记录希望显示处理地点");
		main.findViewById(R.id.btn_advise_submit).performClick();
		assertTrue(waitFor(10, () -> ShadowToast.showedToast("建议提交成功。感谢您的建议，我们将尽快处理。")));
		// A successful send empties the field.
		assertEquals("", advice.getText().toString());
		List<Map<String, String>> all = StandInServer.start().store().advice();
		assertEquals(stored + 1, all.size());
		assertEquals("zhangwei", all.get(stored).get("username"));
		assertEquals("张伟", all.get(stored).get("realname"));
		assertEquals("违章记录希望显示处理地点", all.get(stored).get("content"));

		shadowOf(app()).clearNextStartedActivities();
		main.findViewById(R.id.btn_help).performClick();
		Intent help = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		// Help opens the configured URL through a view intent, not through an in-app screen.
		assertEquals(AppConfig.helpUrl, help.getDataString());
	}

	/** Starts the app as the user and opens the settings tab. */
	private static MainActivity settingsOf(String user, String password) throws Exception {
		// The settings icon swaps in the settings tab; settle lets its setup finish before the
		// caller reads views.
		MainActivity main = startAs(user, password);
		main.findViewById(R.id.imgSetting).performClick();
		settle();
		return main;
	}

	private static SharedPreferences keywords() {
		// The car preferences hold the traffic keyword list under
		// TrafficInfoKeys.trafficInfoKeyWord.
		return SessionManager.getInstance().getCarPrefs();
	}
}
