/*
 * Holds the map and location state that the whole process shares. onCreate records the single
 * instance that getInstance returns, initializes the ActiveAndroid database, installs CrashHandler
 * as the default uncaught-exception handler, and creates and initializes the BMapManager. Screens
 * ask for position fixes through requestLocation. When the same activity calls again, it reuses
 * the current LocationClient; otherwise startLocation builds a new client. stopLocation pauses
 * updates on whatever client exists. The fields activity, locationListener and locationClient
 * together describe the one active location session.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.activeandroid.ActiveAndroid;
import com.welvoria.mobile.base.core.error.CrashHandler;

/**
 * 应用程序入口
 */
public class MapApplication extends Application {
	
	public  boolean                        locating      = true;
	
	private static MapApplication          instance      = null;
	/**
	 * Static, so it outlives any single Application object in the process; onCreate checks it to
	 * decide whether setup has already run.
	 */
	private static boolean                 initialized   = false;
	private        LocationClient          locationClient;
	private        Activity                activity;
	private        BDLocationListener      locationListener;
	public         BMapManager             mapManager    = null;
	
    public static MapApplication getInstance() {
    	
        return instance;
    }
    
    /**
     * Stops and drops any existing client, then builds a new one bound to the given activity and
     * registers the listener if one is given. It starts the client with GPS on, bd09ll coordinates
     * and a 1000 ms scan span, about one fix per second. Exceptions from stop and start are
     * printed and swallowed, so a failing client does not abort the caller.
     */
    private void startLocation(Activity activity, BDLocationListener listener) {
    	
    	if (locationClient != null) {
    		
    		try {
    			
    			locationClient.stop();
    		} catch (Exception ex) { ex.printStackTrace(); }
    		
    		locationClient = null;
    	}
    	
    	locationClient = new LocationClient(activity);
    	
    	if (listener != null) {
    		
    		// Remembered so requestLocation can compare it with a later listener and unregister
    		// it.
    		this.locationListener = listener;
    		locationClient.registerLocationListener(listener);
    	}
    	
        LocationClientOption option = new LocationClientOption();
        
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        
        locationClient.setLocOption(option);
        
    	if (locationClient != null) {
    		
    		try {
    			
    			locationClient.start();
    		} catch (Exception ex) { ex.printStackTrace(); }
    	}
    }
    
    /**
     * Returns at once if the activity or the listener is null. Activities and listeners are
     * matched by their toString text, ignoring case, not by reference. If the same activity calls
     * again, it keeps its client, swaps in the listener only if it differs, and restarts. A
     * different activity, or the first call, gets a fresh client from startLocation.
     */
    public final void requestLocation(Activity activity, BDLocationListener listener) {
    	
    	if (activity == null || listener == null) return;
    	
    	if (this.activity != null) {
    		
    		if (this.activity.toString().equalsIgnoreCase(activity.toString())) {
    			
    			if (locationListener != null) {
    				
    				if (!locationListener.toString().equalsIgnoreCase(listener.toString())) {
    					
    	    			locationClient.unRegisterLocationListener(locationListener);
    	    			
    	    			locationListener = listener;
    	    			locationClient.registerLocationListener(listener);
    				}
    			} else {
    				
    				locationListener = listener;
    				locationClient.registerLocationListener(listener);
    			}
    	    	
    	    	// start is called even when the listener did not change, so a client paused by
    	    	// stopLocation resumes here.
    	    	if (locationClient != null) {
    	    		
    	    		try {
    	    			
    	    			locationClient.start();
    	    		} catch (Exception ex) { ex.printStackTrace(); }
    	    	}
    			
    		} else {
    			
    			this.activity = activity;
    			startLocation(activity, listener);
    		}
    	} else {
    		
    		this.activity = activity;
    		startLocation(activity, listener);
    	}
    }
    
    /**
     * Keeps the client and the remembered activity, so a later requestLocation from the same
     * activity restarts this same client.
     */
    public final void stopLocation() {
    	
    	if (locationClient != null) {
    		
    		try {
    			
    			locationClient.stop();
    		} catch (Exception ex) { ex.printStackTrace(); }
    	}
    }
	
	@Override
	public void onCreate() {
		
		super.onCreate();
		
		if (!initialized) {
		
            instance = this;
            
            Context context = getApplicationContext();
            ActiveAndroid.initialize(context);
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
            
            // The manager is created only if not already set; init is given a MapGeneralListener
            // for general map events.
            if (mapManager == null) mapManager = new BMapManager(context);
    		mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener());
    		
    		initialized = true;
			
		} else {
			
			// If the static flag is already set, the process exits instead of running the setup a
			// second time.
			System.exit(0);
		}
	}
}
