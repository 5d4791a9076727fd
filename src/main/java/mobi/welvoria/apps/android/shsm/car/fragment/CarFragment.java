/*
 * Shows the vehicle screen: a weather panel, one row per driver license and per car read from
 * cached JSON in the car-info preferences, and grey add rows. onCreate prepares the Handler and
 * refresh runnable. onActivityCreated binds views from the activity, creates the shared listeners
 * and refresh animation, builds the rows and clicks the refresh row. onStart and
 * refreshViolationTime repeat that rebuild when the static needsRefresh flag is set. Each data row
 * carries an ItemHolder tag that the click and long-click listeners read, and fetchViolationInfo
 * starts a background query whose result ViolationResultHandler turns into an extra car row.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.LocationData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.welvoria.adapter.android.shsm.po.CarInfo;
import mobi.welvoria.adapter.android.shsm.po.DriverLicenseInfo;
import mobi.welvoria.adapter.android.shsm.po.WeatherInfo;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.utils.CachedImageLoader;

/**
 * 车辆
 */
@SuppressWarnings("deprecation")
public final class CarFragment extends Fragment {
	/**
	 * Built in onCreate as a RefreshRunnable, which starts a new ViolationFetchTask each time it
	 * runs.
	 */
	Runnable refreshTask;
	/**
	 * Created in onCreate, which runs on the main thread, so it is bound to the main looper.
	 */
	Handler handler;
	ImageView refreshButton;
	private LinearLayout refreshLayout;
	LinearLayout bodyContent;
	LinearLayout progressContent;
	LinearLayout weatherView;
	TextView weatherDate;
	TextView washCarText;
	TextView weatherText;
	TextView aqiText;
	LinearLayout violationRemindView;
	TextView violationNumText;
	TextView violationUpdateText;
	ImageView weatherPicture;
	ProgressDialog progressDialog;
	ProgressBar loadingSpinner;
	/**
	 * Set up in onActivityCreated to spin the refresh icon at one turn per second until it is
	 * cancelled.
	 */
	Animation refreshAnimation;
	/**
	 * Shared by all instances: onActivityCreated stamps it with the current time, and
	 * refreshViolationTime formats the elapsed time from it, hiding the update label when it is
	 * null.
	 */
	static Long lastRefreshTime = 0L;
	// 是否需要刷新列表
	public static boolean needsRefresh = false;

	static LocationData locationData = null;

	/**
	 * Created only if absent, so the map survives when onActivityCreated runs again for the same
	 * instance.
	 */
	Map<String, Drawable> drawableCache;
	/**
	 * Holds the holders built for weather, licenses and cars; refreshContent clears it before each
	 * rebuild.
	 */
	List<ItemHolder> vehicleItems;

	/**
	 * All five listeners are created in onActivityCreated before refreshContent runs, because
	 * refreshContent attaches them to the rows it builds.
	 */
	View.OnClickListener addLicenseListener;
	View.OnClickListener addCarListener;

	View.OnLongClickListener licenseItemLongClickListener;
	View.OnLongClickListener carItemLongClickListener;

	View.OnClickListener carItemClickListener;

	/**
	 * Replaced from the preferences JSON on every refreshContent call, and each may be null when
	 * nothing is cached.
	 */
	WeatherInfo weatherInfo;
	List<CarInfo> carInfos;
	List<DriverLicenseInfo> driverLicenses;

	/**
	 * Overwritten for each car in refreshContent's loop, so afterwards it holds the last car's
	 * cached map.
	 */
	private Map<String, Object> violationInfo;

	/**
	 * Rebuilds the rows and clicks the refresh row only when needsRefresh is set, then clears the
	 * flag so one request causes one rebuild. It then shows the elapsed time since lastRefreshTime
	 * and hides the label when the formatter returns an empty string. refreshLayout and
	 * violationUpdateText must already be bound by onActivityCreated.
	 */
	public void refreshViolationTime() {
		if (needsRefresh) {
			refreshContent();
			refreshLayout.performClick();
			needsRefresh = false;
		}

		if (lastRefreshTime != null) {
			String temp = mobi.welvoria.apps.android.shsm.car.utils.ElapsedTimeFormatter
					.formatElapsed(lastRefreshTime);
			violationUpdateText.setText(temp);
			if (temp.equalsIgnoreCase("")) {
				violationUpdateText.setVisibility(View.GONE);
			} else {
				violationUpdateText.setVisibility(View.VISIBLE);
			}
		} else {
			violationUpdateText.setVisibility(View.GONE);
			violationUpdateText.setText("");
		}

	}

	/**
	 * Starts the violation query for one car and returns at once. The query result arrives later
	 * through ViolationResultHandler, which adds a new row.
	 */
	public Map<String, Object> fetchViolationInfo(String _cphm, String _fdjh, CarInfo carInfo) {
		// The handler is tied to the main looper, so its row-building code runs on the UI thread
		// although the message is sent from the background thread.
		ViolationResultHandler violationsHandler = new ViolationResultHandler(this, getActivity().getMainLooper(), carInfo, _cphm);

		// 查询该车是否有违法
		ViolationFetchThread violationCheckThread = new ViolationFetchThread(this, _cphm, _fdjh, violationsHandler);
		// start, not run, so the network query leaves the calling thread.
		violationCheckThread.start();

		// This is the field's current value, not the result of the query just started.
		return violationInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_vehiclecls, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Other screens set the static flag to request a rebuild the next time this fragment
		// starts; clearing it afterwards prevents repeated rebuilds.
		if (needsRefresh) {
			refreshContent();
			refreshLayout.performClick();
			needsRefresh = false;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		progressDialog = new ProgressDialog(getActivity());
		// Views are looked up on the activity, which by this callback contains the fragment's
		// inflated layout, and they must be bound before refreshContent touches them.
		refreshButton = (ImageView) getActivity().findViewById(R.id.imageViewRefresh4FVehiclecls);
		refreshLayout = (LinearLayout) getActivity().findViewById(R.id.lineLayoutRefresh);
		bodyContent = (LinearLayout) getActivity().findViewById(R.id.body_content4FVehiclecls);
		progressContent = (LinearLayout) getActivity().findViewById(R.id.pbar_content4FVehiclecls);
		weatherView = (LinearLayout) getActivity().findViewById(R.id.weatherView4FVehiclecls);
		// The panel stays hidden until refreshContent finds weather data with a non-empty PM2.5
		// value.
		weatherView.setVisibility(View.GONE);
		weatherPicture = (ImageView) getActivity().findViewById(R.id.imgWeatherPicture4FVehiclecls);
		weatherDate = (TextView) getActivity().findViewById(R.id.textView_Weather_Date);
		washCarText = (TextView) getActivity().findViewById(R.id.textView_Weather_WashCar);
		weatherText = (TextView) getActivity().findViewById(R.id.textView_Weather);
		aqiText = (TextView) getActivity().findViewById(R.id.textView_Weather_aqi);
		violationRemindView = (LinearLayout) getActivity().findViewById(R.id.ViolationRemindView4FVehiclecls);
		violationNumText = (TextView) getActivity().findViewById(R.id.txtViewViolationNum4FVehiclecls);
		violationUpdateText = (TextView) getActivity().findViewById(R.id.txtViewViolationUpdateTime4FVehiclecls);
		loadingSpinner = (ProgressBar) getActivity().findViewById(R.id.server_loading_spinner);

		if (drawableCache == null) {
			drawableCache = new HashMap<String, Drawable>();
		}
		if (vehicleItems == null) {
			vehicleItems = new ArrayList<ItemHolder>();
		}

		addLicenseListener = new AddLicenseClickListener(this);
		addCarListener = new AddCarClickListener(this);
		carItemLongClickListener = new CarLongClickListener(this);
		licenseItemLongClickListener = new LicenseLongClickListener(this);
		carItemClickListener = new ViolationDetailClickListener(this);

		// 点击事件
		violationRemindView.setOnClickListener(new ViolationActivityClickListener(this));

		// 刷新动画
		refreshLayout.setOnClickListener(new RefreshClickListener(this));

		// Rotates from 0 to 360 degrees around a pivot at half the header icon's width and height.
		// With a 1000 ms duration, a linear interpolator and infinite restart, it turns at a
		// steady one revolution per second.
		refreshAnimation = new RotateAnimation(0, 360,
				getResources().getDimension(R.dimen.icon_header_width) / 2,
				getResources().getDimension(R.dimen.icon_header_height) / 2);
		refreshAnimation.setDuration(1000);
		refreshAnimation.setInterpolator(new LinearInterpolator());
		refreshAnimation.setRepeatCount(Animation.INFINITE);
		refreshAnimation.setRepeatMode(Animation.RESTART);
		refreshAnimation.setAnimationListener(new AnimationCancelListener(this));

		// Rows are built from cached data first, then the refresh row is clicked, and
		// lastRefreshTime is stamped after both.
		refreshContent();
		refreshLayout.performClick();
		lastRefreshTime = System.currentTimeMillis();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		refreshTask = new RefreshRunnable(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 300 and 301 come from the add-license and add-car listeners; on RESULT_OK a new
		// VehicleInfoLoadTask reloads the vehicle data.
		switch (requestCode) {
		// 绑定成功后刷新数据
		case 300:
			if (resultCode == Activity.RESULT_OK) {
				new VehicleInfoLoadTask(this).execute();
			}
			break;
		// 绑定成功后刷新数据
		case 301:
			// Case 301 has no break, so whatever the result code, it continues into default and
			// the superclass also receives the result.
			if (resultCode == Activity.RESULT_OK) {
				new VehicleInfoLoadTask(this).execute();
			}
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 重新添加Layout的内容
	 */
	private void refreshContent() {
		// The rows are built in this order: weather panel, license rows (or one add-license row),
		// car rows, then one add-car row.
		violationRemindView.setVisibility(View.VISIBLE);
		// Holders of the views rebuilt below replace the earlier ones.
		vehicleItems.clear();

		// Each value is a JSON string from the car-info preferences. A missing key gives null,
		// Gson turns a null string into a null object, and the checks below handle that.
		String weatherInfoJson = SessionManager.getInstance().getCarInfoPrefs().getString("weatherInfo", null);
		// driverJson也就是驾驶证信息
		String driverJson = SessionManager.getInstance().getCarInfoPrefs().getString("driverLicense", null);
		String carJson = SessionManager.getInstance().getCarInfoPrefs().getString("carInfo", null);

		weatherInfo = gson.fromJson(weatherInfoJson, WeatherInfo.class);
		driverLicenses = gson.fromJson(driverJson, new DriverLicenseListToken(this).getType());
		carInfos = gson.fromJson(carJson, new CarInfoListToken(this).getType());

		// 天气信息
		if (weatherInfo != null && !weatherInfo.getPm25().equals("")) {
			// Reached only when weather exists and its PM2.5 string is not empty.
			weatherView.setVisibility(View.VISIBLE);
			weatherDate.setText(WeatherInfo.getDetailedDate(weatherInfo.getPtime()));
			weatherText.setText(weatherInfo.getWeather());
			washCarText.setText(weatherInfo.getWashCar(weatherInfo.getWeather()));
			aqiText.setText(weatherInfo.getPm25());

			// 天气图标
			ItemHolder itemHolder = new ItemHolder(this);
			itemHolder.imageView = weatherPicture;
			String imgUrl = weatherInfo.getImg1();
			if (imgUrl != null) {
				// The drawable name is the image file name up to the first dot: "d01.gif" gives
				// "d01", which is looked up among this package's drawable resources. The name must
				// contain a dot, and getIdentifier returns 0 when no drawable matches.
				String picName = imgUrl.substring(0, imgUrl.indexOf("."));
				int imgResId = getResources().getIdentifier(picName, "drawable", getActivity().getPackageName());
				itemHolder.imageView.setImageResource(imgResId);
			}
			// The weather holder is added to vehicleItems before any license or car holder.
			vehicleItems.add(itemHolder);
		} else {
			weatherView.setVisibility(View.GONE);
		}

		// 清空底部LinearLayout
		bodyContent.removeAllViews();

		// 档案
		if (driverLicenses != null && driverLicenses.size() > 0) {
			// One row per license; its ItemHolder keeps the archive number that
			// LicenseLongClickListener reads back from the view tag.
			for (DriverLicenseInfo info : driverLicenses) {
				View addLicenseItemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_vehiclecls, null, false);
				ItemHolder itemHolder = new ItemHolder(this);
				itemHolder.layout = (LinearLayout) addLicenseItemView.findViewById(R.id.clinfoView4FVehiclecls);
				itemHolder.imageView = (ImageView) addLicenseItemView.findViewById(R.id.img4FVehiclecls_clinfo);
				itemHolder.textView = (TextView) addLicenseItemView.findViewById(R.id.txtView4FVehiclecls_clinfo);
				itemHolder.picUrl = info.getPic();
				itemHolder.imageView.setImageDrawable(CachedImageLoader.loadCachedDrawable(getActivity(), info.getPic()));
				itemHolder.textView.setText(info.getInfo());
				itemHolder.cardAbh = info.getCardabh();

				try {
					// A value such as "#FF8800" parses to a color; an unknown, malformed or null
					// string throws and falls back to the standard brown.
					int color = Color.parseColor(info.getFontcolor());
					itemHolder.textView.setTextColor(color);
				} catch (Exception e) {
					itemHolder.textView.setTextColor(getResources().getColor(R.color.color_std_brown_value));
					e.printStackTrace();
				}
				try {
					int color = Color.parseColor(info.getBgcolor());
					itemHolder.layout.setBackgroundColor(color);
				} catch (Exception e) {
					// The background falls back to white the same way.
					itemHolder.layout.setBackgroundColor(Color.WHITE);
					e.printStackTrace();
				}

				vehicleItems.add(itemHolder);

				// 实现长按取消订阅功能
				addLicenseItemView.setTag(itemHolder);
				// License rows get only a long-click listener, so a tap on them does nothing here.
				addLicenseItemView.setOnLongClickListener(licenseItemLongClickListener);
				bodyContent.addView(addLicenseItemView);
			}
		} else {
			// 显示“添加档案”
			View addLicenseItemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_vehiclecls, null, false);
			ItemHolder itemHolder = new ItemHolder(this);
			itemHolder.layout = (LinearLayout) addLicenseItemView.findViewById(R.id.clinfoView4FVehiclecls);
			itemHolder.imageView = (ImageView) addLicenseItemView.findViewById(R.id.img4FVehiclecls_clinfo);
			itemHolder.textView = (TextView) addLicenseItemView.findViewById(R.id.txtView4FVehiclecls_clinfo);
			itemHolder.layout.setBackgroundColor(getResources().getColor(R.color.vehiclecls_item_add_bg_color_gray));
			itemHolder.imageView.setVisibility(View.GONE);

			itemHolder.textView.setGravity(Gravity.CENTER_HORIZONTAL);
			itemHolder.textView.setText("点击添加\n添加档案编号并获取服务");
			itemHolder.textView.setTextColor(getResources().getColor(R.color.vehiclecls_item_add_font_color_gray));
			itemHolder.picUrl = null;

			addLicenseItemView.setOnClickListener(addLicenseListener);
			bodyContent.addView(addLicenseItemView);

		}

		// 车
		if (carInfos != null && carInfos.size() > 0) {
			// Each car's cached violation map is read under its plate number, the same key
			// ViolationResultHandler writes after a successful query.
			for (CarInfo info : carInfos) {
				// 读取缓存的违章信息
				String violationInfoJson = SessionManager.getInstance().getCarInfoPrefs().getString(info.getCphm(), null);
				violationInfo = gson.fromJson(violationInfoJson, new ViolationMapToken(this).getType());
				// 显示违法信息
				View addCarInfoItemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_vehiclecls, null, false);
				ItemHolder itemHolder = new ItemHolder(this);
				itemHolder.layout = (LinearLayout) addCarInfoItemView.findViewById(R.id.clinfoView4FVehiclecls);
				itemHolder.imageView = (ImageView) addCarInfoItemView.findViewById(R.id.img4FVehiclecls_clinfo);
				itemHolder.textView = (TextView) addCarInfoItemView.findViewById(R.id.txtView4FVehiclecls_clinfo);
				itemHolder.picUrl = info.getPic();
				itemHolder.imageView.setImageDrawable(CachedImageLoader.loadCachedDrawable(getActivity(), info.getPic()));

				// The info text must contain the violation-record marker. idx splits the prefix
				// that is kept from the tail that is rewritten below.
				int idx = info.getInfo().indexOf("违章记录：");

				if (violationInfo != null && violationInfo.size() > 0) {
					String unFinish = (String) violationInfo.get("weichuli");
					String fakuan = (String) violationInfo.get("fakuan");
					String koufen = (String) violationInfo.get("koufen");
					// With weichuli "2", fakuan "200" and koufen "6", everything from the marker
					// to the end becomes the marker followed by 未处理2条  罚200元  扣6分. The map values
					// must be strings, or the casts above throw.
					String mod = info.getInfo().replace(info.getInfo().substring(idx), "违章记录：未处理" + unFinish + "条  罚" + fakuan + "元  扣" + koufen
							+ "分");
					itemHolder.textView.setText(mod);
				} else {
					// Without cached data, the row keeps the prefix and states that there is no
					// violation record.
					String newStr = info.getInfo().substring(0, idx) + "违章记录：没有违章记录";
					itemHolder.textView.setText(newStr);
				}

				// The plate and engine number on the holder feed the long-press cancel dialog.
				itemHolder.cphm = info.getCphm();
				itemHolder.fdjh = info.getFdjh();

				try {
					int color = Color.parseColor(info.getFontcolor());
					itemHolder.textView.setTextColor(color);
				} catch (Exception e) {
					itemHolder.textView.setTextColor(getResources().getColor(R.color.color_std_brown_value));
					e.printStackTrace();
				}
				try {
					int color = Color.parseColor(info.getBgcolor());
					itemHolder.layout.setBackgroundColor(color);
				} catch (Exception e) {
					itemHolder.layout.setBackgroundColor(Color.WHITE);
					e.printStackTrace();
				}

				vehicleItems.add(itemHolder);

				// 实现长按取消订阅功能
				addCarInfoItemView.setTag(itemHolder);
				// Car rows take a tap, handled by ViolationDetailClickListener, as well as a long
				// press for cancelling.
				addCarInfoItemView.setOnClickListener(carItemClickListener);
				addCarInfoItemView.setOnLongClickListener(carItemLongClickListener);
				bodyContent.addView(addCarInfoItemView);
			}

			// 添加车牌
			View addCarInfoItemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_vehiclecls, null, false);
			ItemHolder itemHolder = new ItemHolder(this);
			itemHolder.layout = (LinearLayout) addCarInfoItemView.findViewById(R.id.clinfoView4FVehiclecls);
			itemHolder.imageView = (ImageView) addCarInfoItemView.findViewById(R.id.img4FVehiclecls_clinfo);
			itemHolder.textView = (TextView) addCarInfoItemView.findViewById(R.id.txtView4FVehiclecls_clinfo);
			itemHolder.layout.setBackgroundColor(getResources().getColor(R.color.vehiclecls_item_add_bg_color_gray));
			itemHolder.imageView.setVisibility(View.GONE);

			itemHolder.textView.setGravity(Gravity.CENTER_HORIZONTAL);
			itemHolder.textView.setText("点击添加\n添加车牌及发动机号并获取服务");
			itemHolder.textView.setTextColor(getResources().getColor(R.color.vehiclecls_item_add_font_color_gray));
			itemHolder.picUrl = null;

			addCarInfoItemView.setOnClickListener(addCarListener);
			bodyContent.addView(addCarInfoItemView);

		} else {

			// No cars cached: only the add-car row is shown, built the same way.
			View addCarInfoItemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_vehiclecls, null, false);
			ItemHolder itemHolder = new ItemHolder(this);
			itemHolder.layout = (LinearLayout) addCarInfoItemView.findViewById(R.id.clinfoView4FVehiclecls);
			itemHolder.imageView = (ImageView) addCarInfoItemView.findViewById(R.id.img4FVehiclecls_clinfo);
			itemHolder.textView = (TextView) addCarInfoItemView.findViewById(R.id.txtView4FVehiclecls_clinfo);
			itemHolder.layout.setBackgroundColor(getResources().getColor(R.color.vehiclecls_item_add_bg_color_gray));
			itemHolder.imageView.setVisibility(View.GONE);

			itemHolder.textView.setGravity(Gravity.CENTER_HORIZONTAL);
			itemHolder.textView.setText("点击添加\n添加车牌及发动机号并获取服务");
			itemHolder.textView.setTextColor(getResources().getColor(R.color.vehiclecls_item_add_font_color_gray));
			itemHolder.picUrl = null;

			addCarInfoItemView.setOnClickListener(addCarListener);
			bodyContent.addView(addCarInfoItemView);
		}
	}

	public LocationClient locationClient = null;
	/**
	 * Created when the instance is initialised, so each fragment has its own listener bound to it.
	 */
	public LocationListener locationListener = new LocationListener(this);
	/**
	 * Initialised with the instance, before any lifecycle callback, so refreshContent and
	 * ViolationResultHandler can rely on it.
	 */
	com.google.gson.Gson gson = new com.google.gson.Gson();

	/**
	 * Shared list passed to every DrawableLoadTask that ViolationResultHandler starts.
	 */
	List<String> pictureUrls = new ArrayList<String>();
	boolean isLoading = false;

	private String cachedName = "";
	private String cachedCode = "";
}
