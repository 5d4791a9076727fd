/*
 * Shows one nearby shop's details screen. Callers must fill the static title, storeId, coordinate,
 * name and phone fields before launch, since the screen reads its shop from them. onCreate starts
 * the navigation engine, builds two date pickers and binds every view. It then wires a four-tab
 * bar, a paged comment list, a discount list, a province spinner and the maintenance and
 * test-drive forms, and finally starts a LoadAroundInfoTask for storeId. Each click and callback
 * goes to a helper class constructed with this activity, which can reach the package-private
 * fields and methods here.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.LocationData;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.util.verify.BNKeyVerifyListener;

import java.util.ArrayList;
import java.util.Calendar;

import mobi.welvoria.adapter.android.shsm.po.DiscountListInfo;
import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.adapter.CommentAdapter;
import mobi.welvoria.apps.android.shsm.car.adapter.CommentClickCallback;
import mobi.welvoria.apps.android.shsm.car.adapter.DiscountAdapter;
import mobi.welvoria.apps.android.shsm.car.views.CommentEditDialog;
import mobi.welvoria.apps.android.shsm.car.views.CustomInputDialog;
import mobi.welvoria.apps.android.shsm.car.views.PullToRefreshListView;
import mobi.welvoria.apps.android.shsm.car.views.ScoreSubmitListener;
import mobi.welvoria.apps.android.shsm.car.views.TabBar;
import mobi.welvoria.apps.android.shsm.car.views.TabSelectListener;

public class AroundInfoActivity extends Activity {

	public static int defaultImage = R.drawable.z_default_blank;
	/**
	 * Province labels for the plate-attribution spinner, in display order; index 1 is the default
	 * chosen both in onCreate and in clearMaintenanceForm.
	 */
	static final String[] provinces = new String[] { "京", "沪", "浙", "苏", "粤",
			"晋", "冀", "鲁", "豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂", "湘", "赣", "闽",
			"陕", "甘", "宁", "蒙", "津", "贵", "云", "桂", "琼", "青", "新", "藏" };

	/**
	 * Shop details arrive through static fields rather than the Intent, so they stay in memory
	 * after the activity closes and keep the last values until overwritten.
	 */
	public static String title = "";
	public static String storeId;
	public static String longitudeText, latitudeText;
	public static String shopName;
	public static String shopPhone;

	ProgressDialog progressDialog = null;
	/**
	 * Passed as a string to LoadAroundInfoTask in onCreate, so it is "0" unless changed before
	 * that call.
	 */
	int userId = 0;
	/** Page a reload of comments or discounts asks for: the first. */
	int requestPage = 0;
	/**
	 * Current page and page count for the comment list and the discount list; package-private, so
	 * other classes in this package can read and change them.
	 */
	int commentPageIndex = 0;
	int commentPageCount = 0;
	int discountPageIndex = 0;
	int discountPageCount = 0;
	DiscountListInfo discountInfo = null;
	int maintenanceIndex = 0;
	int testDriveIndex = 0;
	int locationIndex = 0;
	ImageView shopImage;
	TextView shopNameText;
	TextView shopServiceText;
	TextView shopAddressText;
	TextView shopTelText;
	PullToRefreshListView commentListView;
	CommentAdapter commentAdapter;
	PullToRefreshListView discountListView;
	DiscountAdapter discountAdapter;
	ProgressBar imageLoadingProgress;
	TextView noInfoTip;
	LinearLayout scoreLayout;
	String score;
	EditText nameInput;
	EditText mileageInput;
	EditText licencePlateInput;
	Spinner attributionSpinner;
	EditText mobileInput;
	EditText bookingTimeInput;
	EditText contentInput;
	EditText testDriveNameInput;
	EditText carTypeInput;
	EditText testDriveMobileInput;
	EditText testDriveTimeInput;
	EditText testDriveContentInput;
	private Button bookingConfirmButton;
	private Button testDriveConfirmButton;
	private LinearLayout locationLayout;
	private LinearLayout telLayout;
	private ArrayAdapter<String> attributionAdapter;
	String selectedAttribution;
	/**
	 * Each calendar starts at the current date and supplies the day its picker first shows in
	 * onCreate.
	 */
	private Calendar startCalendar = Calendar.getInstance();
	DatePickerDialog startDatePicker = null;
	private Calendar endCalendar = Calendar.getInstance();
	DatePickerDialog endDatePicker = null;
	CustomInputDialog customInputDialog = null;
	CommentEditDialog commentEditDialog = null;
	/**
	 * Holds the latest image-download thread; loadImage replaces it and clearImageLoadThread drops
	 * the reference.
	 */
	Thread imageLoadThread = null;
	private LinearLayout backLayout;
	public ActivityDelegate activityDelegate = new ActivityDelegate(this);
	LocationData location = null;
	LocationReceiver locationListener = new LocationReceiver(this);
	boolean navigationStarted = false;
	/**
	 * Scale factor inside the sine and cosine correction terms of convertCoordinate.
	 */
	private double coordinateOffset = 52.35987755982988;
	/**
	 * Layout ids for the four middle tabs in tab order, filled in onCreate before setItems.
	 */
	private ArrayList<Integer> tabLayoutIds;
	ScrollView maintenanceScrollView;
	TextView noMaintenanceText;
	LinearLayout maintenanceLayout;
	ScrollView testDriveScrollView;
	TextView noTestDriveText;
	LinearLayout testDriveLayout;

	LinearLayout commentsLayout;
	LinearLayout discountLayout;
	TextView commentsCountText;
	private LinearLayout writeCommentsLayout;
	private TabBar middleTabBar;
	private CommentClickCallback commentClickCallback;
	private TextView titleView;
	String lastSearch;

	/**
	 * Empties every maintenance input and puts the spinner back on index 1, the same default
	 * onCreate sets.
	 */
	void clearMaintenanceForm() {
		nameInput.setText("");
		mileageInput.setText("");
		licencePlateInput.setText("");
		attributionSpinner.setSelection(1);
		mobileInput.setText("");
		bookingTimeInput.setText("");
		contentInput.setText("");
	}

	/**
	 * Empties the five test-drive inputs; this form has no spinner to reset.
	 */
	void clearTestDriveForm() {
		testDriveNameInput.setText("");
		carTypeInput.setText("");
		testDriveMobileInput.setText("");
		testDriveTimeInput.setText("");
		testDriveContentInput.setText("");
	}

	void markNavigationStarted() {
		navigationStarted = true;
	}

	/**
	 * Starts a new ImageLoadTask thread for url into imageView after interrupting the previous
	 * one, so only the newest load is referenced here. Interrupting only sets the thread's
	 * interrupt flag; the old task stops only if it checks that flag or is blocked in an
	 * interruptible call.
	 */
	void loadImage(String url, ImageView imageView) {
		// Stop any running load before starting a new one
		if (imageLoadThread != null) {
			// An exception from interrupt, such as a SecurityException, is swallowed so the new
			// load still starts.
			try {
				imageLoadThread.interrupt();
			} catch (Exception e) {
			}
			imageLoadThread = null;
		}
		if (imageLoadThread == null) {
			imageLoadThread = new Thread(new ImageLoadTask(this, url, imageView));
			imageLoadThread.start();
		}
	}

	/**
	 * Drops the reference without interrupting, so the next loadImage starts its thread without
	 * stopping any older one.
	 */
	void clearImageLoadThread() {
		imageLoadThread = null;
	}

	/**
	 * Works in polar form: it shifts the point by fixed offsets, takes its radius and angle,
	 * corrects each by a small sine or cosine term of the other coordinate times coordinateOffset,
	 * and converts back. For example, longitude 0.0065 and latitude 0.006 give x = y = 0, so z = 0
	 * and the result is (0, 0). Only longitude and latitude are set on the returned LocationData.
	 */
	public final LocationData convertCoordinate(LocationData sourceCoordinate) {
		double sourceLongitude =sourceCoordinate.longitude;
		double sourceLatitude = sourceCoordinate.latitude;
        double x = sourceLongitude - 0.0065;
        double y = sourceLatitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * this.coordinateOffset);
        
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * this.coordinateOffset);
        
        double longitude = z * Math.cos(theta);
        double latitude = z * Math.sin(theta);
        
        LocationData destinationCoordinate = new LocationData();
        destinationCoordinate.longitude = longitude;
        destinationCoordinate.latitude = latitude;
        return destinationCoordinate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_around_info);

		// The engine gets the external storage root when storage is mounted and null otherwise;
		// both listeners are field initializers, so they already exist here.
		BaiduNaviManager.getInstance().initEngine(this,
				Environment.getExternalStorageState().equalsIgnoreCase("mounted")
						? Environment.getExternalStorageDirectory().toString() : null,
				naviInitListener,
				"YOUR_BAIDU_NAVI_KEY", keyVerifyListener);
		
		// Each picker opens on today's date taken from its calendar and reports the chosen date to
		// its listener.
		StartDateListener startDateListener = new StartDateListener(this);
		startDatePicker = new DatePickerDialog(this, startDateListener,
				startCalendar.get(Calendar.YEAR),
				startCalendar.get(Calendar.MONTH),
				startCalendar.get(Calendar.DAY_OF_MONTH));
		
		EndDateListener endDateListener = new EndDateListener(this);
		endDatePicker = new DatePickerDialog(this, endDateListener,
				endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH),
				endCalendar.get(Calendar.DAY_OF_MONTH));
		
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText(AroundInfoActivity.title);
		progressDialog = new ProgressDialog(this);
		backLayout = (LinearLayout) this
				.findViewById(R.id.lineLayoutBackActivityAround);
		scoreLayout = (LinearLayout) this.findViewById(R.id.lineLayoutScore);
		shopImage = (ImageView) this.findViewById(R.id.imgShopPic);
		shopNameText = (TextView) this.findViewById(R.id.txtShopName);
		shopServiceText = (TextView) this.findViewById(R.id.txtShopService);
		shopAddressText = (TextView) this.findViewById(R.id.txtShopAdress);
		shopTelText = (TextView) this.findViewById(R.id.txtShopTel);
		middleTabBar = (TabBar) this.findViewById(R.id.middleTabbar);
		commentsLayout = (LinearLayout) this
				.findViewById(R.id.linelayoutComments);
		writeCommentsLayout = (LinearLayout) this
				.findViewById(R.id.linelayoutWriteComments);
		commentsCountText = (TextView) this
				.findViewById(R.id.txtCommentsCount);
		commentListView = (PullToRefreshListView) this
				.findViewById(R.id.listViewCommentInfo);
		discountLayout = (LinearLayout) this
				.findViewById(R.id.linelayoutDiscount);
		discountListView = (PullToRefreshListView) this
				.findViewById(R.id.listViewDiscountInfo);
		maintenanceScrollView = (ScrollView) this
				.findViewById(R.id.scrollViewMaintenance);
		noMaintenanceText = (TextView) this
				.findViewById(R.id.txtNoServiceMaintenance);
		maintenanceLayout = (LinearLayout) this
				.findViewById(R.id.linelayoutMaintenance);
		nameInput = (EditText) this.findViewById(R.id.editTextName);
		attributionSpinner = (Spinner) this
				.findViewById(R.id.spinnerAttribution4Maintenance);
		licencePlateInput = (EditText) this
				.findViewById(R.id.editTextLicencePlateNumber4Maintenance);
		mileageInput = (EditText) this.findViewById(R.id.editTextMileage);
		mobileInput = (EditText) this.findViewById(R.id.editTextMobile);
		bookingTimeInput = (EditText) this.findViewById(R.id.editBookingTime);
		contentInput = (EditText) this.findViewById(R.id.editTextContent);
		bookingConfirmButton = (Button) this
				.findViewById(R.id.btnConfirm4BookingMaintenance);
		testDriveScrollView = (ScrollView) this
				.findViewById(R.id.scrollViewTestDrive);
		noTestDriveText = (TextView) this
				.findViewById(R.id.txtNoServiceTestDrive);
		testDriveLayout = (LinearLayout) this
				.findViewById(R.id.linelayoutTestDrive);
		testDriveNameInput = (EditText) this
				.findViewById(R.id.editTextName4TestDrive);
		carTypeInput = (EditText) this
				.findViewById(R.id.editTextCarType4TestDerive);
		testDriveMobileInput = (EditText) this
				.findViewById(R.id.editTextMobile4TestDrive);
		testDriveTimeInput = (EditText) this
				.findViewById(R.id.editTextTime4TestDrive);
		testDriveContentInput = (EditText) this
				.findViewById(R.id.editTextContent4TestDrive);
		testDriveConfirmButton = (Button) this
				.findViewById(R.id.btnConfirm4BookingTestDrive);
		locationLayout = (LinearLayout) this
				.findViewById(R.id.linelayoutLocation);
		telLayout = (LinearLayout) this.findViewById(R.id.linelayoutTel);
		imageLoadingProgress = (ProgressBar) this
				.findViewById(R.id.progress_image_loading);
		noInfoTip = (TextView) this
				.findViewById(R.id.txtViewNoInofTip4ActivityInfoAround);

		tabLayoutIds = new ArrayList<Integer>();
		tabLayoutIds.add(R.layout.item_middletabbar1_task);
		tabLayoutIds.add(R.layout.item_middletabbar2_task);
		tabLayoutIds.add(R.layout.item_middletabbar3_task);
		tabLayoutIds.add(R.layout.item_middletabbar4_task);

		middleTabBar.setOnTabSelectedListener(tabSelectListener);
		middleTabBar.setOnTabInterceptor(new TabFilter(this));
		middleTabBar.setItems(tabLayoutIds);
		middleTabBar.setAlternateStyle();

		backLayout.setOnClickListener(finishListener);
		writeCommentsLayout.setOnClickListener(showPickerListener);

		// The comment list starts from an empty adapter and gets triggerRefresh at once; the
		// discount list is wired the same way but not triggered here.
		commentAdapter = new CommentAdapter(this, new ArrayList<>());
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnRefreshListener(new AroundInfoSubmitListener(this));
		commentListView
				.setOnLoadMoreListener(new AroundInfoNextPageListener(this));
		commentListView.triggerRefresh();

		discountAdapter = new DiscountAdapter(this);
		discountListView.setAdapter(discountAdapter);
		discountListView.setOnRefreshListener(new AroundInfoDetailListener(this));
		discountListView.setOnLoadMoreListener(new AroundInfoPrevPageListener(this));

		// The spinner shows the provinces array; its listener is attached before setSelection(1).
		attributionAdapter = new ArrayAdapter<String>(this,
				R.layout.item_spinner_attribution, provinces);
		attributionAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		attributionSpinner.setAdapter(attributionAdapter);
		attributionSpinner
				.setOnItemSelectedListener(new AroundInfoSpinnerListener(this));
		attributionSpinner.setSelection(1);
		bookingTimeInput.setOnClickListener(new AroundInfoShowDialogListener(this));
		bookingConfirmButton.setOnClickListener(new AroundInfoBookingSubmitListener(this));
		testDriveTimeInput.setOnClickListener(new AroundInfoPickerShowListener(this));
		testDriveConfirmButton.setOnClickListener(new AroundInfoDriveTestSubmitListener(this));
		locationLayout.setOnClickListener(new AroundInfoNavigateConfirmListener(this));
		telLayout.setOnClickListener(new CallConfirmListener(this));
		
		commentClickCallback = new CommentItemListener(this);
		commentAdapter.setClickListener(commentClickCallback);

		// Runs last, after every view and listener is in place, with the static storeId and userId
		// as a string.
		new LoadAroundInfoTask(this, AroundInfoActivity.storeId, String.valueOf(this.userId)).execute();
	}

	/**
	 * Field initializers run when the activity object is constructed, before onCreate, so these
	 * listeners are never null when onCreate attaches them.
	 */
	private View.OnClickListener finishListener = new FinishClickListener(this);
	private View.OnClickListener showPickerListener = new ShowPickerClickListener(this);

	private BNKeyVerifyListener keyVerifyListener = new AroundInfoKeyVerifyListener(this);
	
	private BNaviEngineManager.NaviEngineInitListener naviInitListener = new NaviInitListener(this);

	ScoreSubmitListener scoreSubmitListener = new CommentInputListener(this);

	private TabSelectListener tabSelectListener = new TabChangeListener(this);

}
