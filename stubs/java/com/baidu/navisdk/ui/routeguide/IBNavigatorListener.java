// Stand-in for the Baidu Navi SDK's navigator listener (com.baidu.navisdk.ui.routeguide.IBNavigatorListener);
// written from the app's NavigatorListener, not from the SDK.
package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;

/**
 * Told of the route guidance's events. The stand-in navigator (RouteGuideView) calls only
 * notifyStartNav, when guidance starts.
 */
public interface IBNavigatorListener {

	void notifyGPSStatusData(int gpsState);

	void notifyLoacteData(LocData locData);

	void notifyNmeaData(String nmeaData);

	void notifySensorData(SensorData sensorData);

	void notifyStartNav();

	void notifyViewModeChanged(int viewMode);

	void onPageJump(int jumpTiming, Object arg);

	void onYawingRequestStart();

	void onYawingRequestSuccess();
}
