/*
 * Reloads the car screen. In the background it fetches weather, driver licenses and cars and
 * stores all three as JSON in the car-info preferences; on the UI thread it then rebuilds
 * bodyContent from them. onPreExecute sets isLoading, starts the refresh animation and a
 * ViolationFetchTask, and clears vehicleItems and drawableCache. onPostExecute adds a weather
 * holder, one row per license or a single add-license row, collects picture URLs, requests
 * violation info for each car, appends the add-car row and clears isLoading. Each outcome is also
 * logged as a statistics event.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import java.util.Iterator;

import mobi.welvoria.adapter.android.shsm.po.CarInfo;
import mobi.welvoria.adapter.android.shsm.po.DriverLicenseInfo;
import mobi.welvoria.adapter.android.shsm.po.WeatherInfo;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.R;

final class VehicleInfoLoadTask extends AsyncTask {

	VehicleInfoLoadTask(CarFragment carFragment) {
		fragment = carFragment;
	}

	/**
	 * Adds the item that opens the add-car screen when clicked.
	 */
	private void addPlaceholderItem() {
		// Uses the same item_vehiclecls layout as real rows, but with grey add colours and a
		// hidden image, so it reads as a prompt rather than an entry.
		View contentView = LayoutInflater.from(this.fragment.getActivity())
				.inflate(R.layout.item_vehiclecls, null, false);
		ItemHolder itemHolder = new ItemHolder(this.fragment);
		itemHolder.layout = ((LinearLayout) contentView
				.findViewById(R.id.clinfoView4FVehiclecls));
		itemHolder.imageView = ((ImageView) contentView
				.findViewById(R.id.img4FVehiclecls_clinfo));
		itemHolder.textView = ((TextView) contentView
				.findViewById(R.id.txtView4FVehiclecls_clinfo));
		itemHolder.layout.setBackgroundColor(this.fragment.getResources()
				.getColor(R.color.vehiclecls_item_add_bg_color_gray));
		itemHolder.imageView.setVisibility(View.GONE);
		itemHolder.textView.setGravity(Gravity.CENTER_HORIZONTAL);
		itemHolder.textView.setText("点击添加\n添加车牌及发动机号并获取服务");
		itemHolder.textView.setTextColor(this.fragment.getResources().getColor(
				R.color.vehiclecls_item_add_font_color_gray));
		// picUrl stays null and the holder is never added to vehicleItems, so DrawableLoadTask
		// never touches this row.
		itemHolder.picUrl = null;
		contentView.setOnClickListener(this.fragment.addCarListener);
		this.fragment.bodyContent.addView(contentView);
	}

	@Override
	protected final Object doInBackground(Object... args) {

		// Each of the three fetches below is wrapped in its own labelled pair of start and end
		// statistics events.
		StatService.onEventStart(this.fragment.getActivity(), "weather_i_start",
				"pass");

		// getInstance is called and its result discarded before the static query call; licenses
		// and cars repeat the same pattern.
		mobi.welvoria.adapter.android.shsm.api.WeatherApi.getInstance();
		this.fragment.weatherInfo = mobi.welvoria.adapter.android.shsm.api.WeatherApi
				.getWeatherInfo();

		StatService.onEventEnd(this.fragment.getActivity(), "weather_i_start",
				"pass");

		StatService.onEventStart(this.fragment.getActivity(), "card_i_start",
				"pass");

		mobi.welvoria.adapter.android.shsm.api.DriverLicenseQuery.getInstance();
		this.fragment.driverLicenses = mobi.welvoria.adapter.android.shsm.api.DriverLicenseQuery
				.queryDriverLicenses();

		StatService.onEventEnd(this.fragment.getActivity(), "card_i_start",
				"pass");

		StatService.onEventStart(this.fragment.getActivity(), "car_i_start",
				"pass");

		mobi.welvoria.adapter.android.shsm.api.VehicleQuery.getInstance();
		this.fragment.carInfos = mobi.welvoria.adapter.android.shsm.api.VehicleQuery
				.queryCars();

		StatService.onEventEnd(this.fragment.getActivity(), "car_i_start",
				"pass");

		// All three results are saved even when null, since gson writes null as the JSON text
		// null; commit writes synchronously on this background thread.
		SessionManager.getInstance().getCarInfoPrefs().edit()
				.putString("weatherInfo", this.fragment.gson.toJson(this.fragment.weatherInfo))
				.putString("driverLicense", this.fragment.gson.toJson(this.fragment.driverLicenses))
				.putString("carInfo", this.fragment.gson.toJson(this.fragment.carInfos)).commit();

		return null;
	}

	@Override
	protected final void onPostExecute(Object res) {

		// Old rows are removed first so a rebuild never duplicates rows from an earlier load.
		this.fragment.bodyContent.removeAllViews();

		try {
			this.fragment.progressDialog.dismiss();
		} catch (Exception e) {
		}

		this.fragment.loadingSpinner.setVisibility(View.GONE);
		this.fragment.progressContent.setVisibility(View.GONE);
		this.fragment.violationRemindView.setVisibility(View.VISIBLE);

		// A null weatherInfo leaves the weather views untouched and only logs an error event.
		if (this.fragment.weatherInfo != null) {

			StatService.onEvent(this.fragment.getActivity(), "weather_i_finish",
					"pass", 1);

			this.fragment.weatherView.setVisibility(View.VISIBLE);
			this.fragment.weatherDate.setText(WeatherInfo.getDetailedDate(this.fragment.weatherInfo
					.getPtime()));
			this.fragment.weatherText.setText(this.fragment.weatherInfo.getWeather());

			this.fragment.washCarText.setText(this.fragment.weatherInfo.getWashCar(this.fragment.weatherInfo
					.getWeather()));

			this.fragment.aqiText.setText(this.fragment.weatherInfo.getPm25());

			// The weather holder wraps the existing weatherPicture view and has no picUrl.
			ItemHolder itemHolder = new ItemHolder(this.fragment);
			itemHolder.imageView = this.fragment.weatherPicture;

			// The image name is cut at its first dot and looked up as a drawable in this package.
			// For example, d01.gif resolves to the drawable named d01; getIdentifier returns 0
			// when no such drawable exists.
			String imgStr = this.fragment.weatherInfo.getImg1();
			if (imgStr != null) {

				imgStr = imgStr.substring(0, imgStr.indexOf("."));
				int imgRes = this.fragment.getResources().getIdentifier(
						imgStr,
						"drawable",
						this.fragment.getActivity().getPackageName());

				itemHolder.imageView.setImageResource(imgRes);
			}
			this.fragment.vehicleItems.add(itemHolder);
		} else {
			StatService.onEvent(this.fragment.getActivity(), "weather_i_error",
					"pass", 1);
		}

		// Only a non-empty list builds license rows; a null or empty list falls through to one
		// add-license row.
		if (this.fragment.driverLicenses != null
				&& this.fragment.driverLicenses.size() > 0) {

			StatService.onEvent(this.fragment.getActivity(), "card_i_finish",
					"pass", 1);

			Iterator<DriverLicenseInfo> iterator = this.fragment.driverLicenses
					.iterator();
			while (true) {
				if (!iterator.hasNext())
					break;
				DriverLicenseInfo driverLicense = iterator
						.next();
				View driverLicenseContentView = LayoutInflater.from(
						this.fragment.getActivity()).inflate(
						R.layout.item_vehiclecls, null, false);

				ItemHolder itemHolder = new ItemHolder(this.fragment);
				itemHolder.layout = ((LinearLayout) driverLicenseContentView
						.findViewById(R.id.clinfoView4FVehiclecls));
				itemHolder.imageView = ((ImageView) driverLicenseContentView
						.findViewById(R.id.img4FVehiclecls_clinfo));

				itemHolder.textView = ((TextView) driverLicenseContentView
						.findViewById(R.id.txtView4FVehiclecls_clinfo));

				itemHolder.picUrl = driverLicense.getPic();
				itemHolder.textView.setText(driverLicense.getInfo());
				itemHolder.cardAbh = driverLicense.getCardabh();

				// A missing or malformed server colour makes parseColor throw, and the row falls
				// back to the brown colour resource.
				try {
					int fontColor = Color.parseColor(driverLicense
							.getFontcolor());
					itemHolder.textView.setTextColor(fontColor);
				} catch (Exception e) {
					itemHolder.textView.setTextColor(this.fragment.getResources()
							.getColor(R.color.color_std_brown_value));
					e.printStackTrace();
				}

				try {
					int bgColor = Color.parseColor(driverLicense.getBgcolor());

					itemHolder.layout.setBackgroundColor(bgColor);
				} catch (Exception e) {
					// White is used when the server colour cannot be parsed.
					itemHolder.layout.setBackgroundColor(Color.WHITE);
					e.printStackTrace();
				}

				this.fragment.vehicleItems.add(itemHolder);
				// pictureUrls holds each URL once, across both licenses and cars.
				if (!this.fragment.pictureUrls.contains(driverLicense.getPic()))
					this.fragment.pictureUrls.add(driverLicense.getPic());

				// The holder goes into the view's tag, and the row answers long presses through
				// licenseItemLongClickListener.
				driverLicenseContentView.setTag(itemHolder);

				driverLicenseContentView
						.setOnLongClickListener(this.fragment.licenseItemLongClickListener);

				this.fragment.bodyContent.addView(driverLicenseContentView);
			}

		} else {

			StatService.onEvent(this.fragment.getActivity(), "card_i_error",
					"pass", 1);

			// With no licenses, one grey add-license row appears instead; it is styled like the
			// add-car row but wired to addLicenseListener.
			View driverLicenseContentView = LayoutInflater.from(
					this.fragment.getActivity()).inflate(
					R.layout.item_vehiclecls, null, false);

			ItemHolder itemHolder = new ItemHolder(this.fragment);
			itemHolder.layout = ((LinearLayout) driverLicenseContentView
					.findViewById(R.id.clinfoView4FVehiclecls));
			itemHolder.imageView = ((ImageView) driverLicenseContentView
					.findViewById(R.id.img4FVehiclecls_clinfo));
			itemHolder.textView = ((TextView) driverLicenseContentView
					.findViewById(R.id.txtView4FVehiclecls_clinfo));

			itemHolder.layout.setBackgroundColor(this.fragment.getResources()
					.getColor(R.color.vehiclecls_item_add_bg_color_gray));

			itemHolder.imageView.setVisibility(View.GONE);
			itemHolder.textView.setGravity(Gravity.CENTER_HORIZONTAL);
			itemHolder.textView.setText("点击添加\n添加档案编号并获取服务");
			itemHolder.textView.setTextColor(this.fragment.getResources().getColor(
					R.color.vehiclecls_item_add_font_color_gray));
			itemHolder.picUrl = null;

			driverLicenseContentView
					.setOnClickListener(this.fragment.addLicenseListener);
			this.fragment.bodyContent.addView(driverLicenseContentView);
		}

		if (this.fragment.carInfos != null && this.fragment.carInfos.size() > 0) {

			StatService.onEvent(this.fragment.getActivity(), "car_i_finish",
					"pass", 1);

			// No car rows are built here; each car adds its picture URL and hands its cphm and
			// fdjh to fetchViolationInfo.
			for (CarInfo carInfo : this.fragment.carInfos) {
				if (!this.fragment.pictureUrls.contains(carInfo.getPic()))
					this.fragment.pictureUrls.add(carInfo.getPic());

				this.fragment.fetchViolationInfo(carInfo.getCphm(),
						carInfo.getFdjh(), carInfo);
			}

			// The add-car row is appended in both branches, so it always ends the list.
			addPlaceholderItem();
		} else {
			StatService.onEvent(this.fragment.getActivity(), "car_i_error", "pass",
					1);

			addPlaceholderItem();
		}

		// isLoading is cleared only here. That lets RefreshClickListener start another load and
		// lets AnimationCancelListener stop the animation on its next repeat.
		this.fragment.isLoading = false;
		this.fragment.bodyContent.postInvalidate();
	}

	@Override
	protected final void onPreExecute() {

		this.fragment.refreshButton.startAnimation(this.fragment.refreshAnimation);
		// Setting the flag before the fetch starts keeps refresh clicks from starting a second
		// load.
		this.fragment.isLoading = true;
		new ViolationFetchTask(fragment).execute(new Void[0]);

		// Clearing vehicleItems and drawableCache here means holders and images from the previous
		// load are never reused.
		this.fragment.vehicleItems.clear();
		this.fragment.drawableCache.clear();

		this.fragment.progressDialog.setMessage("正在获取车证信息");
		this.fragment.progressDialog.setIndeterminate(false);
		this.fragment.progressDialog.setCancelable(false);

		this.fragment.progressDialog.isShowing();
	}

	final CarFragment fragment;

}
