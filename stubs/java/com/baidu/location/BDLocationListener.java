// Stand-in for the Baidu Location SDK's listener (com.baidu.location.BDLocationListener); written
// from the app's implementations, not from the SDK.
package com.baidu.location;

/**
 * Receives the fixes of a LocationClient on the main looper.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	/** Points of interest; the stand-in client reports none. */
	void onReceivePoi(BDLocation poiLocation);
}
