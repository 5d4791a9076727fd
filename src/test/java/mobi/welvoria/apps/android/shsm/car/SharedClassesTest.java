package mobi.welvoria.apps.android.shsm.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import mobi.welvoria.adapter.android.shsm.api.DriverLicenseQuery;
import mobi.welvoria.adapter.android.shsm.api.LoginService;
import mobi.welvoria.adapter.android.shsm.api.TrafficApi;
import mobi.welvoria.adapter.android.shsm.parser.TrafficInfoParser;
import mobi.welvoria.adapter.android.shsm.parser.UserInfoParser;
import mobi.welvoria.adapter.android.shsm.po.DriverLicenseInfo;
import mobi.welvoria.adapter.android.shsm.po.TrafficInfo;
import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.ui.WelcomeActivity;
import standin.server.StandInServer;

/** The log-in service, the HTTP client with the error report, and the new parsers. */
public class SharedClassesTest extends AppTestBase {

	@Test
	public void loginStoresSessionAndWrongPasswordGivesNull() {
		// Binds SessionManager to the application context before its preferences are read.
		SessionManager.getInstance().init(app());
		SharedPreferences cache = SessionManager.getInstance().getCarInfoPrefs();
		// A cached licence list is planted, so the null check below shows that a successful log-in
		// drops it.
		cache.edit().putString("driverLicense", "[]").commit();
		UserInfo user = login("zhangwei", "Zw@2024road");
		assertEquals("张伟", user.getName());
		assertEquals("10001", user.getUserid());
		UserInfo stored = SessionManager.loadUserInfo();
		assertEquals("zhangwei", stored.getUsername());
		// The stored session id matches the one the log-in just returned.
		assertEquals(user.getMailsessionid(), stored.getMailsessionid());
		assertNull(cache.getString("driverLicense", null));
		// the server knows the stored session: the user's archive comes back
		List<DriverLicenseInfo> archives = DriverLicenseQuery.queryDriverLicenses();
		assertEquals("310104000123", archives.get(0).getCardabh());

		// a refused refresh or log-in keeps the stored session
		assertNull(LoginService.loginRefresh("zhangwei", "wrong", true));
		assertEquals("zhangwei", SessionManager.loadUserInfo().getUsername());
		assertNull(login("zhangwei", "wrong"));
		assertEquals("zhangwei", SessionManager.loadUserInfo().getUsername());
	}

	@Test
	public void requestWithNoReplyShowsNetworkErrorToast() throws Exception {
		// Starting WelcomeActivity installs the request-error callback that shows the network
		// toast.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// The toast must be absent first, so a later match can only come from the failed request.
		assertFalse(ShadowToast.showedToast("网络请求错误/超时"));
		StandInServer.stop();
		try {
			// With the server stopped, the call returns null instead of throwing.
			assertNull(TrafficApi.getTrafficInfo("A&B"));
			// The toast is posted to the main looper, so simulated time is advanced 100 ms at a
			// time, up to 20 steps (2 s), until the toast appears.
			for (int i = 0; i < 20 && !ShadowToast.showedToast("网络请求错误/超时"); i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			assertTrue(ShadowToast.showedToast("网络请求错误/超时"));
		} finally {
			// Restarting in finally keeps later tests working even when an assertion here fails.
			StandInServer.start();
		}
	}

	@Test
	public void parsersRefuseBadRepliesAndUnescapeValues() {
		// Null, blank text, an error reply, truncated XML and a userinfo without the data root
		// each give null.
		for (String bad : new String[] { null, " ", "<data><error info=\"用户名或密码错误\"/></data>",
				"<data><userinfo username=\"a\"", "<userinfo username=\"a\"/>" }) {
			assertNull(bad, UserInfoParser.parseUserInfo(bad));
		}
		UserInfo user = UserInfoParser.parseUserInfo(
				" <data><userinfo username=\"li&na\" name=\"A &amp;amp;lt; B &amp;#39;C&amp;#39;\" mailsessionid=\"K\"/></data>");
		assertEquals("li&na", user.getUsername());
		assertEquals("A &lt; B 'C'", user.getName());
		assertEquals("K", user.getMailsessionid());

		// An error reply gives null but an empty list gives an empty list, so callers can tell
		// failure from having no reports.
		assertNull(TrafficInfoParser.parseTraffic("<data><error info=\"x\"/></data>"));
		assertTrue(TrafficInfoParser.parseTraffic("<data><datalists></datalists></data>").isEmpty());
		List<TrafficInfo> reports = TrafficInfoParser.parseTraffic("<data><datalists>"
				+ "<traffic time=\"10:05\" source=\"S&amp;T\" info=\"a&b\" fontcolor=\"#000000\" bgcolor=\"#FFFFFF\"/>"
				+ "<traffic time=\"09:50\" source=\"s\" info=\"old\"/></datalists></data>");
		assertEquals(2, reports.size());
		assertEquals("S&T", reports.get(0).getSource());
		assertEquals("a&b", reports.get(0).getInfo());
		assertEquals("#FFFFFF", reports.get(0).getBgcolor());
		assertEquals("old", reports.get(1).getInfo());
		// A report without colour attributes still parses and keeps its time.
		assertFalse(reports.get(1).getTime().isEmpty());
	}
}
