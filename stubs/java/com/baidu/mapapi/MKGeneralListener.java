// Stand-in for the Baidu Map SDK's general listener (com.baidu.mapapi.MKGeneralListener);
// written from the app's MapGeneralListener, not from the SDK.
package com.baidu.mapapi;

/**
 * Told about network and key (permission) errors of the map SDK.
 */
public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
