// Stand-in for the Baidu Navi SDK's route guidance screen; the SDK's navigator is not available, so
// this small view is written for the app's BNavigatorActivity, not from the SDK.
package com.baidu.navisdk.ui.routeguide;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;

/**
 * The route guidance: a plain View holding the route's start and end (the Bundle that
 * BaiduNaviManager.launchNavigator hands on), the map's zoom level and whether the whole route
 * is shown (full view). It draws no map and guides nothing. NMapControlProxy and RouteGuideFSM
 * read the view made last.
 */
public class RouteGuideView extends View {

	/** Zoom level of a new view; RGZoomButtonView enables both zoom buttons from 4 to 18. */
	public static final int DEFAULT_ZOOM_LEVEL = 14;

	private static RouteGuideView current;

	private double startLatitude;
	private double startLongitude;
	private String startName;
	private double endLatitude;
	private double endLongitude;
	private String endName;
	private int zoomLevel = DEFAULT_ZOOM_LEVEL;
	private boolean fullview;
	private IBNavigatorListener navigatorListener;
	private IBNTTSPlayerListener ttsPlayerListener;
	private RoutePlanObserver.IJumpToDownloadListener jumpToDownloadListener;

	public RouteGuideView(Context context) {
		super(context);
		current = this;
	}

	public RouteGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		current = this;
	}

	/** The view made last, or null before any. */
	public static RouteGuideView getCurrent() {
		return current;
	}

	/** Takes start and end from the Bundle of BaiduNaviManager.launchNavigator (its KEY_* names). */
	public void setRoute(Bundle configParams) {
		startLatitude = configParams.getDouble(BaiduNaviManager.KEY_START_LATITUDE);
		startLongitude = configParams.getDouble(BaiduNaviManager.KEY_START_LONGITUDE);
		startName = configParams.getString(BaiduNaviManager.KEY_START_NAME);
		endLatitude = configParams.getDouble(BaiduNaviManager.KEY_END_LATITUDE);
		endLongitude = configParams.getDouble(BaiduNaviManager.KEY_END_LONGITUDE);
		endName = configParams.getString(BaiduNaviManager.KEY_END_NAME);
	}

	public double getStartLatitude() {
		return startLatitude;
	}

	public double getStartLongitude() {
		return startLongitude;
	}

	public String getStartName() {
		return startName;
	}

	public double getEndLatitude() {
		return endLatitude;
	}

	public double getEndLongitude() {
		return endLongitude;
	}

	public String getEndName() {
		return endName;
	}

	public void setNavigatorListener(IBNavigatorListener navigatorListener) {
		this.navigatorListener = navigatorListener;
	}

	/** Kept for the prompts; the stand-in speaks none. */
	public void setTTSPlayerListener(IBNTTSPlayerListener ttsPlayerListener) {
		this.ttsPlayerListener = ttsPlayerListener;
	}

	public IBNTTSPlayerListener getTTSPlayerListener() {
		return ttsPlayerListener;
	}

	/** Kept for the offline data download; the stand-in has no offline data to offer. */
	public void setJumpToDownloadListener(
			RoutePlanObserver.IJumpToDownloadListener jumpToDownloadListener) {
		this.jumpToDownloadListener = jumpToDownloadListener;
	}

	public RoutePlanObserver.IJumpToDownloadListener getJumpToDownloadListener() {
		return jumpToDownloadListener;
	}

	/** Starts guidance: tells the navigator listener notifyStartNav. */
	public void start() {
		if (navigatorListener != null) {
			navigatorListener.notifyStartNav();
		}
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	/** One level closer; the zoom buttons keep the level within their range. */
	public void zoomIn() {
		zoomLevel++;
	}

	/** One level farther. */
	public void zoomOut() {
		zoomLevel--;
	}

	public boolean isFullview() {
		return fullview;
	}

	public void setFullview(boolean fullview) {
		this.fullview = fullview;
	}
}
