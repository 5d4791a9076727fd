package mobi.welvoria.apps.android.shsm.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobi.welvoria.adapter.android.shsm.api.VehicleQuery;
import mobi.welvoria.adapter.android.shsm.po.CommentInfo;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.adapter.CommentAdapter;
import mobi.welvoria.apps.android.shsm.car.adapter.DiscountAdapter;
import mobi.welvoria.apps.android.shsm.car.ui.AroundInfoActivity;
import mobi.welvoria.apps.android.shsm.car.ui.LoginPopUpActivity;
import mobi.welvoria.apps.android.shsm.car.utils.StarRatingUtil;
import standin.server.StandInServer;

/** Issue 14: the shop detail (seeded shop 1001: 7 comments, 6 discounts, both bookings) and the rules it rests on. */
public class ShopDetailTest extends AppTestBase {

	/** What WelcomeActivity does first: the session's preferences and the request-error callback. */
	@Before
	public void joinAsWelcomeDoes() {
		welcome();
	}

	/** Opens shop 1001 as AroundItemClickListener hands it over (static fields), then lets its tasks finish. */
	static AroundInfoActivity open() throws InterruptedException {
		// These fields are set before the activity is built; because they are static, they keep
		// these values for later tests too.
		AroundInfoActivity.storeId = "1001";
		AroundInfoActivity.longitudeText = "121.4826";
		AroundInfoActivity.latitudeText = "31.2153";
		AroundInfoActivity.title = "4S店";
		AroundInfoActivity.defaultImage = R.drawable.z_default_blank;
		AroundInfoActivity a = Robolectric.buildActivity(AroundInfoActivity.class).setup().get();
		// Waits for both the comment count and the picture load, so every test starts from a
		// settled screen.
		await(() -> text(a, R.id.txtCommentsCount).length() > 0
				&& a.findViewById(R.id.progress_image_loading).getVisibility() == View.GONE);
		return a;
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static CommentAdapter comments(Activity a) {
		// The list wraps its adapter in a HeaderViewListAdapter because of the footer, so the
		// CommentAdapter is unwrapped to read its rows.
		return (CommentAdapter) ((HeaderViewListAdapter) list(a, R.id.listViewCommentInfo).getAdapter()).getWrappedAdapter();
	}

	/** Whether the list's footer offers the next page ("点击加载更多"). */
	private static boolean offersMore(ListView list) {
		// The footer is the last position of the wrapping adapter, and its first child is visible
		// only while more pages remain.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		return ((ViewGroup) footer).getChildAt(0).getVisibility() == View.VISIBLE;
	}

	/** Taps the list's footer ("点击加载更多"), as the user asks for the next page. */
	private static void more(ListView list) throws InterruptedException {
		int count = list.getAdapter().getCount();
		// Clicking the footer view asks for the next page; the wait ends once the row count grows.
		list.getAdapter().getView(count - 1, null, list).performClick();
		await(() -> list.getAdapter().getCount() > count);
	}


	/** The view of an activity or a dialog. */
	private static View view(Object screen, int id) {
		// Activity and Dialog each have findViewById but share no type that declares it, hence the
		// instanceof switch.
		return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
	}

	private static void type(Object screen, int id, String text) {
		((EditText) view(screen, id)).setText(text);
	}

	private static void click(Object screen, int id) {
		view(screen, id).performClick();
	}

	/** The star drawables of a score layout, as r(ed), h(alf), g(rey). */
	static String stars(ViewGroup layout) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < layout.getChildCount(); i++) {
			// Each child of the score layout is a group whose first child is the star image.
			ImageView star = (ImageView) ((ViewGroup) layout.getChildAt(i)).getChildAt(0); // imgBig/SmallScoreType
			// The resource the drawable was created from tells which star is shown; any other
			// resource gives '?', which fails the comparison.
			int res = shadowOf(star.getDrawable()).getCreatedFromResId();
			out.append(res == R.drawable.icon_star_red ? 'r' : res == R.drawable.icon_star_half_red ? 'h'
					: res == R.drawable.icon_star_grey ? 'g' : '?');
		}
		return out.toString();
	}

	private static String ownStars(Activity a) {
		return stars((ViewGroup) a.findViewById(R.id.lineLayoutScore));
	}

	private static void tab(Activity a, int index) {
		((ViewGroup) a.findViewById(R.id.middleTabbar)).getChildAt(index).performClick();
	}

	private static void pickDate(Activity a, int field, int year, int month, int day) {
		a.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, as DatePicker does.
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the date listener write the chosen date into the field.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void detailShowsShopAndPagesComments() throws Exception {
		StandInServer.stop();
		StandInServer.start();
		// Logs in as a user who owns a seeded comment, which the edit-icon checks below depend on.
		login("zhangwei", "Zw@2024road");
		AroundInfoActivity a = open();

		assertTrue(texts(a).startsWith(" [返回] [4S店]"));
		assertEquals("4S店", text(a, R.id.title));
		assertEquals("上海永达奥迪4S店", text(a, R.id.txtShopName));
		assertEquals("奥迪", text(a, R.id.txtShopService));
		assertEquals("黄浦区西藏南路1080号", text(a, R.id.txtShopAdress));
		assertEquals("021-63770001", text(a, R.id.txtShopTel));
		assertEquals("共7条点评", text(a, R.id.txtCommentsCount));
		// average 30.5 / 7 is served as 4.5
		assertEquals("rrrrh", ownStars(a));
		assertEquals(View.GONE, a.findViewById(R.id.progress_image_loading).getVisibility());
		// the shop's picture, not the default one
		assertTrue(shadowOf(((ImageView) a.findViewById(R.id.imgShopPic)).getDrawable()).getCreatedFromResId() != R.drawable.z_default_blank);

		CommentAdapter adapter = comments(a);
		// The first page holds five of the seven comments.
		assertEquals(5, adapter.getCount());
		assertEquals("洗车免费，服务态度好。", adapter.comments.get(0).getInfo());
		// own comments (zhangwei) carry the edit icon with its word, others' do not
		assertEquals(View.VISIBLE, adapter.getView(0, null, null).findViewById(R.id.imgCommentEdit).getVisibility());
		assertEquals(View.VISIBLE, adapter.getView(0, null, null).findViewById(R.id.txtCommentEditWord).getVisibility());
		// Other users' rows hide the icon with INVISIBLE, which keeps its space, not with GONE.
		assertEquals(View.INVISIBLE, adapter.getView(1, null, null).findViewById(R.id.imgCommentEdit).getVisibility());
		assertEquals(View.INVISIBLE, adapter.getView(1, null, null).findViewById(R.id.txtCommentEditWord).getVisibility());
		assertTrue(offersMore(list(a, R.id.listViewCommentInfo)));

		more(list(a, R.id.listViewCommentInfo));
		// The footer click adds the last two rows (5 + 2 = 7), after which the footer offers no
		// more.
		assertEquals(7, adapter.getCount());
		assertEquals("保养很快，接待也很热情。", adapter.comments.get(6).getInfo());
		assertFalse(offersMore(list(a, R.id.listViewCommentInfo)));

		// pulled down, the list reloads from its first page
		pull(list(a, R.id.listViewCommentInfo), 200);
		// Pulling reloads from the first page, back to five rows with the footer offering more.
		await(() -> adapter.getCount() == 5);
		assertTrue(offersMore(list(a, R.id.listViewCommentInfo)));

		// names are masked after their first two characters; a one-character name keeps its one
		assertEquals("zh**ei", text(adapter.getView(0, null, null), R.id.txtCommentFrom));
		CommentInfo one = new CommentInfo();
		one.setUsername("王");
		one.setScore("4");
		// setComments replaces the rows directly, without the server, to reach the one-character
		// case.
		adapter.setComments(Arrays.asList(one));
		assertEquals("王**", text(adapter.getView(0, null, null), R.id.txtCommentFrom));
	}

	@Test
	public void commentIsAddedEditedAndDeleted() throws Exception {
		StandInServer.stop();
		StandInServer.start();
		login("zhangwei", "Zw@2024road");
		AroundInfoActivity a = open();

		click(a, R.id.linelayoutWriteComments);
		Dialog input = ShadowDialog.getLatestDialog();
		type(input, R.id.inputContent, "新来的点评");
		// Submitting without a star is refused with a toast, and the dialog stays open.
		click(input, R.id.buttonCheck);
		assertEquals("请您输入有效分数", ShadowToast.getTextOfLatestToast());
		// The first star gives a score of 1, stored as "1.0".
		click(input, R.id.star1);
		click(input, R.id.buttonCheck);
		// Waits for the count to go from seven to eight; the new comment then heads the list.
		await(() -> text(a, R.id.txtCommentsCount).equals("共8条点评"));
		assertFalse(input.isShowing());
		assertEquals("共8条点评", text(a, R.id.txtCommentsCount));
		CommentInfo mine = comments(a).comments.get(0);
		assertEquals("新来的点评", mine.getInfo());
		assertEquals("1.0", mine.getScore());
		// (30.5 + 1) / 8 is served as 4.0
		assertEquals("rrrrg", ownStars(a));

		comments(a).getView(0, null, null).findViewById(R.id.imgCommentEdit).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("新来的点评", ((EditText) edit.findViewById(R.id.inputContent)).getText().toString());
		type(edit, R.id.inputContent, "改过的点评");
		// The fifth star makes the edited score "5.0"; the count stays at eight because an edit
		// replaces rather than adds.
		click(edit, R.id.star5);
		click(edit, R.id.buttonEdit);
		await(() -> comments(a).comments.get(0).getInfo().equals("改过的点评"));
		assertFalse(edit.isShowing());
		assertEquals("改过的点评", comments(a).comments.get(0).getInfo());
		assertEquals("5.0", comments(a).comments.get(0).getScore());
		assertEquals("共8条点评", text(a, R.id.txtCommentsCount));

		comments(a).getView(0, null, null).findViewById(R.id.imgCommentEdit).performClick();
		Dialog delete = ShadowDialog.getLatestDialog();
		// The edit dialog also deletes; afterwards the count and the stars return to their seeded
		// values.
		click(delete, R.id.buttonDelete);
		await(() -> text(a, R.id.txtCommentsCount).equals("共7条点评"));
		assertFalse(delete.isShowing());
		assertEquals("共7条点评", text(a, R.id.txtCommentsCount));
		assertEquals("rrrrh", ownStars(a));
		assertEquals("洗车免费，服务态度好。", comments(a).comments.get(0).getInfo());
	}

	/** CommentSubmitTask: a failed request (null reply) is reported, not thrown on, and the input stays open. */
	@Test
	public void failedCommentRequestIsReported() throws Exception {
		login("zhangwei", "Zw@2024road");
		AroundInfoActivity a = open();
		click(a, R.id.linelayoutWriteComments);
		Dialog input = ShadowDialog.getLatestDialog();
		type(input, R.id.inputContent, "服务器不在");
		click(input, R.id.star3);
		// The server is stopped only after the shop has loaded and the dialog is filled, so only
		// the submit fails.
		StandInServer.stop();
		try {
			click(input, R.id.buttonCheck);
			// The failure text carries null as its message.
			await(() -> ShadowToast.showedToast("评论提交失败\n失败信息为:null"));
		} finally {
			// Restarting in finally keeps later tests working if the wait times out.
			StandInServer.start();
		}
		assertTrue(ShadowToast.showedToast("评论提交失败\n失败信息为:null"));
		// The dialog stays open, so the text can be submitted again.
		assertTrue(input.isShowing());
		assertEquals("共7条点评", text(a, R.id.txtCommentsCount));
	}

	@Test
	public void discountsPage() throws Exception {
		login("zhangwei", "Zw@2024road");
		AroundInfoActivity a = open();
		// Tab index 1 swaps the lower panel from comments to discounts.
		tab(a, 1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.linelayoutDiscount).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.linelayoutComments).getVisibility());
		ListView list = list(a, R.id.listViewDiscountInfo);
		DiscountAdapter adapter = (DiscountAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Discounts load only after the tab is switched, so the count is awaited.
		await(() -> adapter.getCount() > 0);
		assertEquals(5, adapter.getCount());
		assertEquals("空调清洗特价99元", adapter.discounts.get(0).getInfo());
		more(list);
		// Six seeded discounts: five on the first page and one after the footer click.
		assertEquals(6, adapter.getCount());
		assertEquals("置换补贴最高2万元", adapter.discounts.get(5).getInfo());
	}

	@Test
	public void bookingsAreAcceptedAndEmptyFieldsRefused() throws Exception {
		login("zhangwei", "Zw@2024road");
		// the car list cache that the vehicle tab (VehicleInfoLoadTask) writes
		SessionManager.getInstance().getCarInfoPrefs().edit()
				.putString("carInfo", new com.google.gson.Gson().toJson(VehicleQuery.queryCars())).commit();
		AroundInfoActivity a = open();
		// start returns the running server; the booking count taken before this test gives the
		// indices of the two new entries.
		int before = StandInServer.start().store().bookings().size();

		tab(a, 2);
		assertEquals(View.VISIBLE, a.findViewById(R.id.scrollViewMaintenance).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.scrollViewTestDrive).getVisibility());
		assertEquals("张伟", text(a, R.id.editTextName));
		// The plate is split into the spinner's region character and the rest in the text field,
		// and the server receives the two joined again.
		assertEquals("B23456", text(a, R.id.editTextLicencePlateNumber4Maintenance));
		assertEquals("沪", ((Spinner) a.findViewById(R.id.spinnerAttribution4Maintenance)).getSelectedItem());
		type(a, R.id.editTextMobile, "13800000001");
		click(a, R.id.btnConfirm4BookingMaintenance);
		// Mobile is filled but mileage is empty, so the form refuses locally.
		assertEquals("请输入里程", ShadowToast.getTextOfLatestToast());
		type(a, R.id.editTextMileage, "23000");
		// Month index 5 shows as 6 because the dialog's month is zero-based, and neither month nor
		// day is zero-padded.
		pickDate(a, R.id.editBookingTime, 2024, 5, 8);
		assertEquals("2024-6-8", text(a, R.id.editBookingTime));
		click(a, R.id.btnConfirm4BookingMaintenance);
		await(() -> ShadowToast.getTextOfLatestToast().startsWith("提交预约保养"));
		assertEquals("提交预约保养信息成功", ShadowToast.getTextOfLatestToast());
		// A success clears the mileage field.
		assertEquals("", text(a, R.id.editTextMileage));
		Map<String, String> maintenance = StandInServer.start().store().bookings().get(before);
		assertEquals("maintenance", maintenance.get("kind"));
		assertEquals("1001", maintenance.get("id"));
		assertEquals("沪B23456", maintenance.get("carno"));
		assertEquals("张伟", maintenance.get("realname"));
		assertEquals("23000", maintenance.get("alldistance"));
		assertEquals("2024-6-8", maintenance.get("ordertime"));

		// TabChangeListener: the test-drive tab shows the test-drive panel (not the maintenance one)
		tab(a, 3);
		assertEquals(View.VISIBLE, a.findViewById(R.id.scrollViewTestDrive).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.scrollViewMaintenance).getVisibility());
		assertEquals("张伟", text(a, R.id.editTextName4TestDrive));
		type(a, R.id.editTextCarType4TestDerive, "奥迪Q3");
		click(a, R.id.btnConfirm4BookingTestDrive);
		// Car type is filled but the contact number is empty, so the form refuses locally.
		assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
		type(a, R.id.editTextMobile4TestDrive, "13800000002");
		// Month index 6 is sent as month 7 in ordertime.
		pickDate(a, R.id.editTextTime4TestDrive, 2024, 6, 1);
		click(a, R.id.btnConfirm4BookingTestDrive);
		await(() -> ShadowToast.getTextOfLatestToast().startsWith("提交预约试驾"));
		assertEquals("提交预约试驾信息成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(a, R.id.editTextCarType4TestDerive));
		Map<String, String> drive = StandInServer.start().store().bookings().get(before + 1);
		assertEquals("testdrive", drive.get("kind"));
		assertEquals("奥迪Q3", drive.get("car_type"));
		assertEquals("13800000002", drive.get("mobile"));
		assertEquals("2024-7-1", drive.get("ordertime"));
		// the refused submissions reached no server
		assertEquals(before + 2, StandInServer.start().store().bookings().size());
	}

	/** TabFilter/LoginGuard: the guest gets the log-in prompt for tabs 3 and 4 and for writing a comment. */
	@Test
	public void guestIsAskedToLogIn() throws Exception {
		// As the guest, every guarded action below prompts instead of acting.
		login(GUEST, GUEST_PASSWORD);
		AroundInfoActivity a = open();
		// Tab index 2 is guarded: the prompt shows and the comments panel stays in view.
		tab(a, 2);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户需登录后，才能使用此功能", shadowOf(prompt).getMessage().toString());
		assertEquals(View.GONE, a.findViewById(R.id.scrollViewMaintenance).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.linelayoutComments).getVisibility());
		// Confirming the prompt starts LoginPopUpActivity.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginPopUpActivity.class.getName(),
				shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

		tab(a, 3);
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		// Each guarded action creates a new prompt instead of reusing the first one.
		assertTrue(second != prompt && second.isShowing());
		assertEquals(View.GONE, a.findViewById(R.id.scrollViewTestDrive).getVisibility());
		click(a, R.id.linelayoutWriteComments);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != second);
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		// No activity starts after the first one was read, because none of the later prompts was
		// confirmed.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	/** StarRatingUtil: whole stars red, a half score one half star, the rest grey; ≤0 all grey, ≥5 all red. */
	@Test
	public void starsFollowTheScore() throws Exception {
		// A plain activity supplies the context; the same layout is reused, so every call must
		// leave exactly five stars, one letter per star.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		android.widget.LinearLayout layout = new android.widget.LinearLayout(a);
		// 3.5 gives three red, one half and one grey; 4.9 gives four red and a half, so a fraction
		// close to one is not rounded up to a full star.
		String[][] cases = { { "0", "ggggg" }, { "-1", "ggggg" }, { "0.5", "hgggg" }, { "2.0", "rrggg" },
				{ "3.5", "rrrhg" }, { "4.9", "rrrrh" }, { "5.0", "rrrrr" }, { "6", "rrrrr" } };
		for (String[] c : cases) {
			// Both flag values must give the same star pattern.
			StarRatingUtil.renderStars(layout, c[0], true, a);
			assertEquals(c[0], c[1], stars(layout));
			StarRatingUtil.renderStars(layout, c[0], false, a);
			assertEquals(c[0], c[1], stars(layout));
		}
	}
}
