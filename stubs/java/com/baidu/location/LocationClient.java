// Stand-in for the Baidu Location SDK's client (com.baidu.location.LocationClient); written from
// the app's callers (MapApplication), not from the SDK.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The device's position comes from a setting: the system properties
 * {@value #PROPERTY_LATITUDE} and {@value #PROPERTY_LONGITUDE} (degrees, as doubles). After
 * start the client hands the registered listeners, on the main looper, a fix built from them
 * (radius 0, direction 0) at once and then every scan span (only once if the span is below
 * 1000 ms); while either is unset it hands them nothing. stop ends the fixes, also when a
 * listener calls it during a fix.
 */
public class LocationClient {

	public static final String PROPERTY_LATITUDE = "standin.location.latitude";
	public static final String PROPERTY_LONGITUDE = "standin.location.longitude";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	/** Set by start, cleared by stop; the next fix is scheduled only while it is set. */
	private boolean running;

	/** Hands out one fix and, for a span of 1000 ms or more, schedules the next. */
	private final Runnable scan = new Runnable() {
		public void run() {
			String latitude = System.getProperty(PROPERTY_LATITUDE);
			String longitude = System.getProperty(PROPERTY_LONGITUDE);
			if (latitude != null && longitude != null) {
				BDLocation location = new BDLocation(Double.parseDouble(latitude),
						Double.parseDouble(longitude), 0f, 0f);
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
			if (running && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Starts the fixes; a second start begins them anew rather than running twice. */
	public void start() {
		running = true;
		handler.removeCallbacks(scan);
		handler.post(scan);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(scan);
	}
}
