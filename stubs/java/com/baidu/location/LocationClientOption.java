// Stand-in for the Baidu Location SDK's options (com.baidu.location.LocationClientOption); written
// from the app's callers (MapApplication), not from the SDK.
package com.baidu.location;

/**
 * Options of a LocationClient. Only the scan span changes what the stand-in client does.
 */
public class LocationClientOption {

	int scanSpan;

	/** The stand-in position comes from a setting, not from a GPS. */
	public void setOpenGps(boolean openGps) {
	}

	/** The stand-in reports the set coordinates as they are, in any coordinate type. */
	public void setCoorType(String coorType) {
	}

	/**
	 * @param scanSpan
	 *            milliseconds between fixes; below 1000 only one fix is given after start
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
