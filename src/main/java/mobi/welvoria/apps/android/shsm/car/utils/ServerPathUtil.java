/*
 * Supplies server endpoint URLs. Most come from native methods in a library loaded when the class
 * is set up; these are reached through the singleton that getInstance creates lazily. The weather
 * and car type URLs are built in Java by static methods.
 */
package mobi.welvoria.apps.android.shsm.car.utils;

import mobi.welvoria.adapter.android.shsm.config.AppConfig;

public class ServerPathUtil {
	public static ServerPathUtil instance;
	public native String getCheckUpdateUrl();
	public native String getAdviceUrl();
	public native String getDAInfoUrl();
	public native String getLoginUrl();
	public native String getBrandListUrl();
	public native String get4SListUrl();
	public native String get4SDetailUrl();
	public native String get4SCommentUrl();
	public native String getCarBaseInfoUrl();
	public native String getDelOrderUrl();
	public native String getDiscountUrl();
	public native String getOrderUrl();
	public native String getAddRoadInfoUrl();
	public native String getRoadInfoUrl();
	public native String getHighViolationListUrl();
	public native String getOrderCarProtectUrl();
	public native String getOrderTestDriveUrl();
	public native String get4SDelCommentUrl();
	public native String get4SEditCommentUrl();

	static {
		// Runs once when the class loads. If the library cannot be loaded, class setup fails and
		// none of these methods can be used.
		System.loadLibrary("smappinfo");
	}

	public static ServerPathUtil getInstance() {
		if (instance == null) {
			instance = new ServerPathUtil();
		}
		return instance;
	}
	
	public static String getWeatherInfoUrl() {
		return "http://203.0.113.24:8080/api/weather/info";
	}
	
	public static String getCarTypeUrl() {
		// Built from AppConfig.baseUrl on every call, so a change to baseUrl affects later calls.
		return AppConfig.baseUrl + "/weizhang/interface/" + "chexingshanghai";
	}
}
