package mobi.welvoria.apps.android.shsm.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.welvoria.adapter.android.shsm.po.TrafficInfo;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.adapter.KeywordAdapter;
import mobi.welvoria.apps.android.shsm.car.adapter.TrafficInfoAdapter;
import mobi.welvoria.apps.android.shsm.car.ui.MainActivity;
import mobi.welvoria.apps.android.shsm.car.ui.RealTimeTrafficActivity;
import mobi.welvoria.apps.android.shsm.car.ui.TrafficInfoSearchActivity;
import mobi.welvoria.apps.android.shsm.car.views.PullToRefreshListView;
import standin.server.StandInServer;

/**
 * Issue 12: the traffic reports list reached from the traffic tab, reporting a road's status, and the keyword
 * search with its kept keywords.
 */
public class TrafficInfoTest extends AppTestBase {

	@Test
	public void listShowsReportsAndTakesOneFromASignedInUser() throws Exception {
		// Restarting the server makes the list start from its first six reports and not from ones
		// an earlier test submitted.
		StandInServer.stop();
		StandInServer.start();
		RealTimeTrafficActivity screen = openTrafficInfo();
		assertTrue(texts(screen).contains("[实时] [路况信息] [搜索]"));
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.listViewTrafficInfo);
		await(() -> rows(list).size() == 6);
		assertTrue(rows(list).get(0).endsWith(" [上海交通广播] [延安高架路东向西华山路至虹许路车多拥挤]"));
		assertTrue(rows(list).get(5).endsWith(" [上海交通广播] [沪闵高架路南向北莲花路至漕宝路车多拥挤]"));
		assertEquals(Color.parseColor("#E65100"), color(list, 0));

		// a guest is asked to sign in first
		EditText road = (EditText) screen.findViewById(R.id.editSubmitRoadName);
		road.setText("虹桥路");
		screen.findViewById(R.id.btnSubmitTrafficInfo).performClick();
		// The sign-in dialog is kept so the checks below can tell whether any new dialog appeared.
		AlertDialog guard = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户需登录后，才能使用此功能", shadowOf(guard).getMessage().toString());

		// signed in: an empty road name is refused; otherwise a confirm dialog, and only its submit sends
		login("zhangwei", "Zw@2024road");
		road.setText("  ");
		screen.findViewById(R.id.btnSubmitTrafficInfo).performClick();
		assertEquals("请输入路名！", ShadowToast.getTextOfLatestToast());
		// A name of only spaces is refused before any confirm dialog opens, so the sign-in dialog
		// is still the latest.
		assertSame(guard, ShadowAlertDialog.getLatestAlertDialog());
		String[][] reports = { { "虹桥路", "1" }, { "龙耀路隧道", "2" } };
		for (String[] report : reports) {
			road.setText(report[0]);
			((Spinner) screen.findViewById(R.id.spinnerTrafficInfoType)).setSelection(Integer.parseInt(report[1]));
			settle();
			screen.findViewById(R.id.btnSubmitTrafficInfo).performClick();
			assertEquals("您确定要提交路况？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			// Cancelling sends nothing. The submit button is clicked again to get a fresh confirm
			// dialog.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			screen.findViewById(R.id.btnSubmitTrafficInfo).performClick();
			// Clearing the toasts makes the wait below see this round's success toast and not the
			// previous round's.
			ShadowToast.reset();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			await(() -> "路况信息提交成功".equals(ShadowToast.getTextOfLatestToast()));
			// After a successful submit the road box is emptied.
			assertEquals("", road.getText().toString());
		}

		// back at its top, the open list keeps its rows through a short drag; pulled down, it shows the reports
		// first, with the reporter and the status's colour
		list.setSelection(0);
		settle();
		pull(list, 10);
		settle();
		assertEquals(6, rows(list).size());
		pull(list, 200);
		await(() -> rows(list).size() == 8);
		// The newest report comes first, so the second submission is at row 0.
		assertTrue(rows(list).get(0).endsWith(" [网友张伟] [龙耀路隧道：道路关闭]"));
		assertTrue(rows(list).get(1).endsWith(" [网友张伟] [虹桥路：阻塞]"));
		assertEquals(Color.parseColor("#C62828"), color(list, 1));

		// a report without its colours shows in the standard grey
		TrafficInfo plain = new TrafficInfo();
		plain.setInfo("无颜色");
		((TrafficInfoAdapter) adapter(list)).setTrafficInfos(Arrays.asList(plain));
		assertEquals(screen.getResources().getColor(R.color.color_std_grey_value), color(list, 0));
	}

	@Test
	public void failedRequestsLeaveTheScreenUsable() throws Exception {
		RealTimeTrafficActivity screen = openTrafficInfo();
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.listViewTrafficInfo);
		// There is no server restart here, so earlier submissions may show up; hence at least six
		// rows.
		await(() -> rows(list).size() >= 6);
		login("zhangwei", "Zw@2024road");
		StandInServer.stop();
		try {
			((EditText) screen.findViewById(R.id.editSubmitRoadName)).setText("虹桥路");
			screen.findViewById(R.id.btnSubmitTrafficInfo).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			await(() -> ShadowToast.showedToast("路况信息提交失败\n失败信息为:"));
			list.triggerRefresh();
			await(() -> ShadowToast.showedToast("获取路况信息失败！"));
			// A failed fetch hides the list. Only a successful refresh shows it again.
			assertEquals(View.INVISIBLE, list.getVisibility());
		} finally {
			StandInServer.start();
		}
		list.triggerRefresh();
		await(() -> rows(list).size() == 6 && list.getVisibility() == View.VISIBLE);
	}

	@Test
	public void searchShowsMatchingReportsAndKeepsDeletableKeywords() throws Exception {
		TrafficInfoSearchActivity search = openSearch();
		ListView results = (ListView) search.findViewById(R.id.listViewSearchTrafficInfoResult);
		search(search, "高架");
		assertEquals(4, rows(results).size());
		for (String row : rows(results)) {
			assertTrue(row, row.contains("高架"));
		}
		assertEquals(View.GONE, search.findViewById(R.id.lineLayoutKeyWordList).getVisibility());
		search(search, "隧道");
		assertEquals(1, rows(results).size());
		assertTrue(rows(results).get(0).endsWith(" [外滩隧道今晚22时至次日5时封闭施工]"));
		// Kept keywords are one "##"-joined string, newest first.
		assertEquals("隧道##高架", keywords());

		// the search box shows the kept keywords: a tap fills the box, the delete mark drops one
		EditText box = (EditText) search.findViewById(R.id.editSearchKey);
		// A tap on the search box shows the kept-keyword list.
		box.performClick();
		ListView kept = (ListView) search.findViewById(R.id.listViewSearchKeyWord);
		assertEquals(View.VISIBLE, search.findViewById(R.id.lineLayoutKeyWordList).getVisibility());
		assertEquals(Arrays.asList(" [隧道]", " [高架]"), rows(kept));
		kept.performItemClick(null, 1, 1);
		assertEquals("高架", box.getText().toString());
		// The delete mark of row 0 drops 隧道, both from the list and from the stored string.
		kept.getAdapter().getView(0, null, kept).findViewById(R.id.linelayoutImgDetete).performClick();
		assertEquals(Arrays.asList(" [高架]"), rows(kept));
		assertEquals("高架", keywords());
		// handed its own list again, the adapter keeps it
		((KeywordAdapter) adapter(kept)).setKeywords(((KeywordAdapter) adapter(kept)).keywords);
		assertEquals(Arrays.asList(" [高架]"), rows(kept));
	}

	@Test
	public void keywordsMoveToTheFrontAndStayWithinTheBound() throws Exception {
		TrafficInfoSearchActivity search = openSearch();
		// This seeds twenty keywords, k1 to k20, which is the bound.
		StringBuilder twenty = new StringBuilder("k1");
		for (int i = 2; i <= 20; i++) {
			twenty.append("##k").append(i);
		}
		SessionManager.getInstance().getCarPrefs().edit().putString("TrafficInfoKeyWord", twenty.toString()).commit();
		// K5 replaces the existing k5 and moves to the front, so the match ignores case and the
		// new spelling wins. The count stays 20.
		search(search, "K5");
		assertEquals("K5##k1##k2##k3##k4##k6", keywords().substring(0, 22));
		assertEquals(20, keywords().split("##").length);
		// 高架 is new. Putting it in front would make 21 entries, so the last one, k20, is dropped.
		search(search, "高架");
		assertEquals(20, keywords().split("##").length);
		assertTrue(keywords().startsWith("高架##K5##k1"));
		assertTrue(keywords().endsWith("##k18##k19"));
		// an empty search keeps no keyword but still lists every report
		String before = keywords();
		search(search, "");
		assertEquals(before, keywords());
		assertEquals(6, rows((ListView) search.findViewById(R.id.listViewSearchTrafficInfoResult)).size());
	}

	/** The traffic-info button of the app's traffic tab. */
	private static RealTimeTrafficActivity openTrafficInfo() throws Exception {
		MainActivity main = startAs(GUEST, GUEST_PASSWORD);
		main.findViewById(R.id.imgTrafficInfo).performClick();
		// The traffic tab's fragment is added asynchronously, so this waits for its button.
		await(() -> main.findViewById(R.id.imgsegButton) != null);
		assertTrue(texts(main).contains("[选择路段] [路况]"));
		main.findViewById(R.id.imgsegButton).performClick();
		return follow(RealTimeTrafficActivity.class);
	}

	private static TrafficInfoSearchActivity openSearch() throws Exception {
		StandInServer.stop();
		StandInServer.start();
		openTrafficInfo().findViewById(R.id.lineLayoutButtonSearch).performClick();
		TrafficInfoSearchActivity search = follow(TrafficInfoSearchActivity.class);
		assertTrue(texts(search).startsWith(" [返回]"));
		return search;
	}

	private static void search(TrafficInfoSearchActivity screen, String keyword) throws InterruptedException {
		((EditText) screen.findViewById(R.id.editSearchKey)).setText(keyword);
		screen.findViewById(R.id.btnSearch).performClick();
		// The search shows a progress dialog while it runs. Its closing marks the results as in.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private static String keywords() {
		return SessionManager.getInstance().getCarPrefs().getString("TrafficInfoKeyWord", null);
	}

	/** The texts of each row of the list's own adapter, footers left out. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter(list).getCount(); i++) {
			StringBuilder out = new StringBuilder();
			collect(adapter(list).getView(i, null, list), out);
			rows.add(out.toString());
		}
		return rows;
	}

	private static ListAdapter adapter(ListView list) {
		// A list with headers or footers wraps its adapter. Unwrapping it counts only the list's
		// own rows.
		return list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
	}

	private static int color(ListView list, int row) {
		return ((TextView) adapter(list).getView(row, null, list).findViewById(R.id.txtTrafficInfoDetail)).getCurrentTextColor();
	}
}
