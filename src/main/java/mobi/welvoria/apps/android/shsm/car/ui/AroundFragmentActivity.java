/*
 * Shows car service shops around the user, either as markers on a Baidu map or as a list, filtered
 * by area, shop type, car brand and a typed keyword. onCreate binds the views and listeners, and
 * onStart posts a runnable 500 ms later. initMap builds the overlays once and starts a nearby
 * search through AroundShopListTask, and addShopMarkers places the results and zooms to fit them.
 * Static fields hold location, shop and brand data shared across instances, while mapInitialized
 * gates both initMap and pauseMap. Back press asks for confirmation, and the overridden finish
 * delays the real exit so the map can wind down.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.BrandInfo;
import mobi.welvoria.adapter.android.shsm.po.CarBrandListInfo;
import mobi.welvoria.adapter.android.shsm.po.ShopInfo;
import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.adapter.ShopAdapter;
import mobi.welvoria.apps.android.shsm.car.views.sectionlist.SectionItem;
import mobi.welvoria.apps.android.shsm.car.views.sectionlist.SectionListDialog;

/**
 * Android Fragment Activity
 * 
 */
public class AroundFragmentActivity extends FragmentActivity {

	/**
	 * car brand list
	 */
	public static List<CarBrandListInfo> carBrandList;
	/**
	 * location from baidu
	 */
	static LocationData locationData = null;

	/**
	 * shops near current location
	 */
	static List<ShopInfo> shopList = null;

	/**
	 * first location flag
	 */
	static boolean initialLocate = true;

	/**
	 * all selectable area names
	 */
	static final String[] areaNames = new String[] { "附近地区", "所有地区", "黄浦区", "静安区", "徐汇区", "长宁区", "闸北区", "普陀区", "虹口区", "闵行区", "杨浦区", "浦东新区", "宝山区", "松江区", "嘉定区", "青浦区", "奉贤区", "金山区", "崇明县" };

	/**
	 * allselectable shop type names
	 */
	final static String[] shopTypeNames = new String[] { "4S&综合店", "汽修店", "保险理赔中心" };

	/**
	 * location receiver
	 */
	public AroundLocationReceiver locationListener = new AroundLocationReceiver(this);

	/**
	 * baidu map view
	 */
	MapView mapView = null;

	/**
	 * map controller
	 */
	MapController mapController = null;

	/**
	 * baidu location overlay
	 */
	MyLocationTapOverlay locationOverlay = null;

	Integer mapIndex = null;

	/**
	 * popup overlay
	 */
	PopupOverlay popupOverlay = null;

	/**
	 * popup text
	 */
	TextView popupText = null;

	/**
	 * popup view
	 */
	View popupView = null;

	/**
	 * location pending flag
	 */
	boolean locationPending = true;

	/**
	 * near mode falg
	 */
	boolean nearbyMode = false;

	/**
	 * map initialized flag
	 */
	boolean mapInitialized = false;

	/**
	 * loading dialog
	 */
	ProgressDialog loadingDialog = null;

	/**
	 * loading shops flag
	 */
	boolean loadingShops = false;

	/**
	 * tap for map or list
	 */
	private LinearLayout listToMapLayout;

	/**
	 * shop list image button(icon)
	 */
	ImageView shopListIcon;

	/**
	 * shop map image button(icon)
	 */
	ImageView shopMapIcon;

	/**
	 * shop list
	 */
	ListView shopListView;

	/**
	 * shop list adapter
	 */
	ShopAdapter shopListAdapter;

	/**
	 * re locate from baidu map service button
	 */
	ImageView refreshLocationButton;

	/**
	 * search edit box
	 */
	EditText searchEdit;

	/**
	 * start search shops button
	 */
	private Button searchButton;

	/**
	 * input manager for input methods
	 */
	InputMethodManager inputMethodManager;

	/**
	 * area spinner
	 */
	private Spinner areaSpinner;

	/**
	 * area spinner adapter
	 */
	private ArrayAdapter<String> areaAdapter;

	/**
	 * shop type spinner
	 */
	private Spinner typeSpinner;

	/**
	 * shop type spinner adapter
	 */
	ArrayAdapter<String> typeAdapter;

	/**
	 * layout for all brands
	 */
	RelativeLayout brandLayout;

	/**
	 * section list dialog for brand selecting
	 */
	SectionListDialog brandSectionAdapter;

	/**
	 * texbox for select car brands
	 */
	TextView brandText;

	/**
	 * text for no any shop in result
	 */
	TextView noShopTipText;

	/**
	 * shop overlay
	 */
	ShopOverlay shopOverlay;

	/**
	 * marker bitmap
	 */
	Bitmap markerBitmap;

	/**
	 * search filters
	 */
	String selectedArea = "所有地区";
	/**
	 * Empty brand and keyword mean no filter. searchShops refreshes the keyword from the edit box
	 * and only passes the brand for shop types other than "3" and "4".
	 */
	String selectedBrand = "";
	String searchKeyword = "";
	String selectedType = "99";

	/**
	 * selected car brand list, include manufacture and brand info
	 */
	List<SectionItem> sectionItems = new ArrayList<SectionItem>();

	/**
	 * listener
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AroundItemClickListener(this);
	private View.OnClickListener viewClickListener = new AroundToggleListener(this);

	/**
	 * layout sized flag
	 */
	boolean layoutSized = false;

	/**
	 * display name of a shop's type
	 */
	static String getShopTypeName(ShopInfo info) {
		// Unmatched codes fall through to the empty string. The type must be non-null, because
		// equalsIgnoreCase is called on it directly.
		String name = "";
		if (info.getType().equalsIgnoreCase("1")) {
			name = "4S店";
		} else if (info.getType().equalsIgnoreCase("2")) {
			name = "综合店";
		} else if (info.getType().equalsIgnoreCase("3")) {
			name = "汽修店";
		} else if (info.getType().equalsIgnoreCase("4")) {
			name = "理赔中心";
		}
		return name;
	}

	/**
	 * flatten brand groups into section list items
	 */
	static List<SectionItem> toSectionItems(List<CarBrandListInfo> list) {
		// A null input yields an empty list rather than null, so callers can iterate the result
		// without checking.
		List<SectionItem> items = new ArrayList<SectionItem>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				List<BrandInfo> brandList = list.get(i).getBrandList();
				for (int j = 0; j < brandList.size(); j++) {
					// Each brand becomes one SectionItem carrying its group name, so the groups
					// are flattened in order into a single list that the section dialog can split
					// again by group.
					items.add(new SectionItem(brandList.get(j).getInfo(), brandList.get(j).getGroup()));
				}
			}
			return items;
		}
		return items;
	}

	/**
	 * default image for a shop's type
	 */
	static int getDefaultShopImage(ShopInfo info) {
		// Only repair shops ("3") and claims centres ("4") get their own image. Types "1" and "2"
		// share the blank default with any unknown code.
		int resId = R.drawable.z_default_blank;
		if (info.getType().equalsIgnoreCase("3")) {
			resId = R.drawable.z_default_repair;
		} else if (info.getType().equalsIgnoreCase("4")) {
			resId = R.drawable.z_default_claims;
		}
		return resId;
	}

	/**
	 * add shop markers to the map and zoom to fit them
	 */
	static void addShopMarkers(AroundFragmentActivity activity, List<ShopInfo> list) {
		if (list != null && list.size() > 0) {
			// -1 means "no bound yet". This works only while every coordinate is non-negative: a
			// negative value would keep passing the "< 0" test and overwrite the bound on each
			// item. An empty list is told as no information, like a missing one.
			int maxLatitude = -1;
			int minLatitude = -1;
			int maxLongitude = -1;
			int minLongitude = -1;
			for (int i = 0; i < list.size(); i++) {
				ShopInfo info = list.get(i);
				// location_y is latitude and location_x is longitude, in degrees scaled to
				// micro-degrees and truncated by the int cast; for example "31.2304" becomes
				// 31230400.
				GeoPoint point = new GeoPoint((int) (Double.parseDouble(info.getLocation_y()) * 1E06),
						(int) (Double.parseDouble(info.getLocation_x()) * 1E06));
				// The item title carries the shop's position in the list as text, such as "0" for
				// the first shop.
				OverlayItem item = new OverlayItem(point, String.valueOf(i), "");
				if (info.getType().equalsIgnoreCase("1")) {
					// For 4S shops a paid flag of "1" wins over the order type. For each known
					// type an order type of "0" (after trimming) picks the "_un" icon, and any
					// other value picks the plain icon.
					if (info.getIsPay() != null && info.getIsPay().equalsIgnoreCase("1")) {
						item.setMarker(activity.getResources().getDrawable(R.drawable.icon_4s_map_ding));
					} else if (info.getOrder_type() != null && info.getOrder_type().trim().equalsIgnoreCase("0")) {
						item.setMarker(activity.getResources().getDrawable(R.drawable.icon_4s_map_un));
					} else {
						item.setMarker(activity.getResources().getDrawable(R.drawable.icon_4s_map));
					}
				} else if (info.getType().equalsIgnoreCase("2")) {
					if (info.getOrder_type() != null && info.getOrder_type().trim().equalsIgnoreCase("0")) {
						item.setMarker(activity.getResources().getDrawable(R.drawable.icon_zonghe_map_un));
					} else {
						item.setMarker(activity.getResources().getDrawable(R.drawable.icon_zonghe_map));
					}
				} else if (info.getType().equalsIgnoreCase("3")) {
					if (info.getOrder_type() != null && info.getOrder_type().trim().equalsIgnoreCase("0")) {
						item.setMarker(activity.getResources().getDrawable(R.drawable.icon_repair_map_un));
					} else {
						item.setMarker(activity.getResources().getDrawable(R.drawable.icon_repair_map));
					}
				} else if (info.getType().equalsIgnoreCase("4")) {
					if (info.getOrder_type() != null && info.getOrder_type().trim().equalsIgnoreCase("0")) {
						item.setMarker(activity.getResources().getDrawable(R.drawable.icon_claims_map_un));
					} else {
						item.setMarker(activity.getResources().getDrawable(R.drawable.icon_claims_map));
					}
				}
				// Items whose type is not "1" to "4" are still added, but with no marker of their
				// own set here.
				activity.shopOverlay.addItem(item);
				if (minLongitude < 0 || minLongitude > point.getLongitudeE6()) {
					minLongitude = point.getLongitudeE6();
				}
				if (maxLongitude < 0 || maxLongitude < point.getLongitudeE6()) {
					maxLongitude = point.getLongitudeE6();
				}
				if (minLatitude < 0 || minLatitude > point.getLatitudeE6()) {
					minLatitude = point.getLatitudeE6();
				}
				if (maxLatitude < 0 || maxLatitude < point.getLatitudeE6()) {
					maxLatitude = point.getLatitudeE6();
				}
			}
			// The centre is the midpoint of the bounding box. With latitudes 31200000 and 31300000
			// it is 31250000, computed as min plus half the span so the sum never has to hold both
			// values.
			GeoPoint center = new GeoPoint((maxLatitude - minLatitude) / 2 + minLatitude,
					(maxLongitude - minLongitude) / 2 + minLongitude);
			activity.mapController.setCenter(center);
			// The extra 5 micro-degrees keep the span above zero, so a single shop gives a span of
			// 5 by 5 rather than 0 by 0.
			activity.mapController.zoomToSpan(maxLatitude - minLatitude + 5, maxLongitude - minLongitude + 5);
		} else {
			Toast.makeText(activity, "没有相关信息", Toast.LENGTH_LONG).show();
		}
		// The map is redrawn on both branches, so the toast case still repaints any overlays
		// already present.
		activity.mapView.refresh();
	}

	/**
	 * enable or disable the brand selector
	 */
	static void setBrandEnabled(AroundFragmentActivity activity, boolean enabled) {
		// Grey text marks the selector as off. Clickability is switched on the layout, not on the
		// text, because the layout holds the click listener.
		if (enabled) {
			activity.brandText.setTextColor(activity.getResources().getColor(R.color.color_black));
		} else {
			activity.brandText.setTextColor(activity.getResources().getColor(R.color.color_std_grey_value));
		}
		activity.brandLayout.setClickable(enabled);
	}

	/**
	 * pause map mode(reduce performance cost,not remove overlays and data)
	 */
	private void pauseMap() {
		// Nothing happens before initMap has run, because mapView has not been paused or hidden
		// yet and location updates have not been started by this path. Overlays and shop data stay
		// in place for a later resume.
		if (this.mapInitialized) {
			MapApplication.getInstance().stopLocation();
			mapView.onPause();
			mapView.setVisibility(View.GONE);
		}
	}

	/**
	 * finish without the delayed exit handling
	 */
	void finishImmediately() {
		// Calls the platform finish directly, bypassing the overridden finish below with its
		// dialog and 500 ms delay.
		super.finish();
	}

	/**
	 * exit to home page method
	 */
	public final void exitToMain() {
		// Closes this activity at once through the platform finish, then logs out through the
		// shared MainActivity instance, which must already exist.
		super.finish();
		MainActivity.instance.logout();
	}

	/**
	 * search shops button click event
	 */
	public final void searchShops() {
		this.searchKeyword = this.searchEdit.getText().toString();
		// Repair shops and claims centres are searched without a brand, since the brand filter is
		// not passed for those types.
		if (this.selectedType.equalsIgnoreCase("3")) {
			new AroundShopListTask(this, this.selectedArea, "", this.searchKeyword, this.selectedType).execute();
		} else if (this.selectedType.equalsIgnoreCase("4")) {
			new AroundShopListTask(this, this.selectedArea, "", this.searchKeyword, this.selectedType).execute();
		} else {
			new AroundShopListTask(this, this.selectedArea, this.selectedBrand, this.searchKeyword, this.selectedType).execute();
		}
	}

	/**
	 * clear activity method, not page switch confirm
	 */
	@Override
	public void finish() {
		// pauseMap must run before the flag is cleared, because it only acts while mapInitialized
		// is true. Clearing it afterwards also lets a later initMap rebuild the overlays.
		this.pauseMap();
		this.mapInitialized = false;
		// loadingDialog is created in onCreate, so finish relies on onCreate having run first.
		this.loadingDialog.setMessage("请稍候");
		if (!this.loadingDialog.isShowing()) {
			this.loadingDialog.show();
		}
		// AroundExitRunnable runs 500 ms later on the main thread, after the dialog is visible.
		new Handler().postDelayed(new AroundExitRunnable(this), 500);
	}

	/**
	 * load all shops near current location
	 */
	public final void loadNearbyShops() {
		this.nearbyMode = true;
		// The area is given as the first entry of areaNames, and brand and keyword are left empty,
		// so only the current shop type narrows the nearby results.
		new AroundShopListTask(this, "附近地区", "", "", this.selectedType).execute();
	}

	/**
	 * init map
	 */
	public final void initMap() {
		// The guard keeps the overlays from being added twice when initMap is reached more than
		// once. Only finish resets the flag.
		if (!this.mapInitialized) {
			this.mapController = this.mapView.getController();
			this.mapController.enableClick(true);
			this.mapController.setZoom(14);
			this.popupView = this.getLayoutInflater().inflate(R.layout.popup_layout, null);
			this.popupText = (TextView) this.popupView.findViewById(R.id.textViewPopup);

			AroundPopupClickListener popListener = new AroundPopupClickListener(this);
			this.popupOverlay = new PopupOverlay(this.mapView, popListener);
			this.locationOverlay = new MyLocationTapOverlay(this, this.mapView);
			// Uses the static locationData, which may still be null when the map is built before
			// the first fix.
			this.locationOverlay.setData(locationData);
			this.locationOverlay.enableCompass();
			this.mapView.getOverlays().add(this.locationOverlay);

			// The 4S map icon is passed to ShopOverlay here, in addition to any marker set per
			// item in addShopMarkers.
			this.shopOverlay = new ShopOverlay(this, this.getResources().getDrawable(R.drawable.icon_4s_map), this.mapView);
			this.mapView.getOverlays().add(this.shopOverlay);

			this.mapInitialized = true;

			// The first search after building the map is always the nearby search, which also
			// switches on nearbyMode.
			this.loadNearbyShops();
		}
	}

	/**
	 * confirm before exiting
	 */
	@Override
	public void onBackPressed() {
		// The positive and negative buttons hand off to their own listener classes. Dismissing the
		// dialog leaves the activity as it was.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("您确定要退出应用程序?").setPositiveButton("确定", new AroundConfirmDialogListener(this)).setNegativeButton("取消", new AroundCancelDialogListener(this)).create().show();
	}

	/**
	 * on create method
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 定义测试用字符串
		String test = "AroundFragmentActivity";

		// Log级别等于Log.v
		Log.v("test", test);

		MapApplication app = (MapApplication) this.getApplication();
		// The map manager lives on the application object and is created only once, so later
		// activities reuse the one already set up.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(this);
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener());
		}
		setContentView(R.layout.activity_fragment_around);
		View navView = this.findViewById(R.id.fragmentNav);
		// The listener is attached to the decor view so it runs before the first draw, when the
		// navigation view's size is known.
		getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new AroundLayoutListener(this, navView));

		this.inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);

		this.loadingDialog = new ProgressDialog(this);
		this.loadingDialog.setMessage("加载地图");
		// The dialog stays up from here until other code dismisses it, so the map's start-up is
		// covered by a "loading" state.
		this.loadingDialog.show();

		this.mapView = (MapView) this.findViewById(R.id.mapViewAroundFragment);

		this.listToMapLayout = (LinearLayout) this.findViewById(R.id.lineLayoutListToMap);
		this.shopListView = (ListView) this.findViewById(R.id.listViewAroundShopList);

		this.shopListIcon = (ImageView) this.findViewById(R.id.imgShopForList);

		this.shopMapIcon = (ImageView) this.findViewById(R.id.imgShopForMap);

		this.refreshLocationButton = (ImageView) this.findViewById(R.id.refreshMyLocation);
		this.searchEdit = (EditText) this.findViewById(R.id.editTextSearchShop);
		this.searchButton = (Button) this.findViewById(R.id.btnSearchShop);
		this.areaSpinner = (Spinner) this.findViewById(R.id.spinnerAroundArea);
		this.typeSpinner = (Spinner) this.findViewById(R.id.spinnerAroundType);
		this.brandLayout = (RelativeLayout) this.findViewById(R.id.relativelayoutAroundBrand);
		this.brandText = (TextView) this.findViewById(R.id.txtAroundBrand);
		this.noShopTipText = (TextView) this.findViewById(R.id.txtViewNoInofTip4ActivityFragementAround);
		// The shared static brand list is replaced with an empty list on every create, dropping
		// any brands from an earlier instance.
		carBrandList = new ArrayList<CarBrandListInfo>();

		this.listToMapLayout.setOnClickListener(this.viewClickListener);
		// The adapter starts empty, and the list fills only once a shop search returns.
		this.shopListAdapter = new ShopAdapter(this, new ArrayList<ShopInfo>());
		this.shopListView.setAdapter(this.shopListAdapter);
		this.shopListView.setOnItemClickListener(this.itemClickListener);

		this.refreshLocationButton.setOnClickListener(new AroundRefreshListener(this));
		this.areaAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, areaNames);
		this.areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.areaSpinner.setAdapter(this.areaAdapter);
		// Index 1 of areaNames is the same string that selectedArea starts with, so the spinner
		// and the filter agree before any selection.
		this.areaSpinner.setSelection(1);
		this.areaSpinner.setOnItemSelectedListener(new AroundFragmentSortSelectListener(this));

		// sort type
		this.typeAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, shopTypeNames);
		this.typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.typeSpinner.setAdapter(this.typeAdapter);
		this.typeSpinner.setOnItemSelectedListener(new AroundFragmentTypeSelectListener(this));

		this.brandLayout.setOnClickListener(new BrandFilterClickListener(this));

		this.searchButton.setOnClickListener(new AroundSearchClickListener(this));

	}

	/**
	 * destroy hook
	 */
	@Override
	public void onDestroy() {
		// The map view is destroyed before the activity's own teardown.
		this.mapView.destroy();
		super.onDestroy();
	}

	/**
	 * map location start
	 */
	@Override
	public void onStart() {
		// AroundResumeRunnable is posted 500 ms after start, giving the layout time to settle
		// before the map work begins.
		new Handler().postDelayed(new AroundResumeRunnable(this), 500);
		super.onStart();
	}

	/**
	 * hide map
	 */
	@Override
	public void onStop() {
		// Stopping hides and pauses the map and stops location updates, but keeps its overlays and
		// data for the next start.
		this.pauseMap();
		super.onStop();
	}
}
