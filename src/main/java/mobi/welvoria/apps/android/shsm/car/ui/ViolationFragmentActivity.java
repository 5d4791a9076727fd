/*
 * Shows road violations as markers on a Baidu map and as a list, with a search box, a location
 * refresh button and a drawer toggle. onCreate builds the views and wires listeners, and onStart
 * posts a delayed RefreshMapRunnable. initMap, once called, creates the controller, popup and
 * overlays, sets mapReady and clicks the search button. showViolationsOnMap adds one marker per
 * violation, then centres and zooms the map. Leaving goes through the overridden finish, which
 * pauses the map, shows a wait dialog and runs DismissAndExitRunnable after 500 ms; finishDirectly
 * and exitApplication skip that path.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.RoadViolationInfo;
import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.adapter.RoadViolationAdapter;

/**
 * 违章查询
 *
 */
public class ViolationFragmentActivity extends FragmentActivity {

    /**
     * Shown from onCreate while the map loads and again by finish while exiting; finish resets its
     * message first.
     */
    ProgressDialog loadingDialog;

    /* 地图控件 */
    MapView mapView = null;
    /**
     * Null until initMap runs; showViolationsOnMap uses it without a check, so it must not be
     * called before initMap.
     */
    MapController mapController = null;
    MKMapViewListener mapViewListener = null;
    public ViolationLocationReceiver locationListener = new ViolationLocationReceiver(this);
    boolean firstCenter = true;

    /**
     * Static, so the last known position is shared across instances and outlives this activity.
     * When it is null, maps centre on the violations instead.
     */
    static LocationData currentLocation = null;
    ViolationOverlay violationOverlay;
    SelfLocationOverlay selfLocationOverlay;

    View popupView;
    TextView popupTextView;
    PopupOverlay popupOverlay;

    LinearLayout listContainer;
    ListView violationListView;
    private View drawerView;
    private ImageView refreshLocationView;
    RoadViolationAdapter violationAdapter;
    Bitmap mapBitmap;
    InputMethodManager imm;
    EditText searchEditText;
    private Button searchButton;

    /**
     * Static list shared across instances; it starts empty rather than null.
     */
    static List<RoadViolationInfo> violations = new ArrayList<RoadViolationInfo>();
    Integer selectedIndex = null;

    static boolean firstLaunch = true;

    /**
     * Set by initMap and cleared only by finish. It guards initMap so map objects are built once,
     * and guards pauseMap so nothing is paused before it exists.
     */
    boolean mapReady = false;

    boolean loading = false;

    boolean layoutSized = false;

    /* 在地图上标注违章点，并调整地图中心和缩放 */
    void showViolationsOnMap(List<RoadViolationInfo> list, boolean fitSpan) {
        // A null list only recentres on the current location, if known. A non-null list, even an
        // empty one, also sets the zoom.
        if (list != null) {
            // -1 marks an unset bound. Since any negative value counts as unset below, the bounds
            // are meaningful for positive E6 coordinates.
            int maxLatitude = -1;
            int minLatitude = -1;
            int maxLongitude = -1;
            int minLongitude = -1;
            for (int index = 0; index < list.size(); index++) {
                RoadViolationInfo info = list.get(index);
                // location_y is used as latitude and location_x as longitude, each scaled by 1E6;
                // e.g. 121.47 becomes 121470000. The item title holds the list index as a string.
                GeoPoint point = new GeoPoint((int) (info.getLocation_y() * 1E06), (int) (info.getLocation_x() * 1E06));
                OverlayItem item = new OverlayItem(point, String.valueOf(index), "");
                // Status "0", "1" and "2" pick the low, mid and high marker. Any other status
                // keeps the overlay's default marker, the low icon given in initMap.
                if (info.getStatus().equalsIgnoreCase("0")) {
                    item.setMarker(getResources().getDrawable(R.drawable.icon_low_level_map));
                } else if (info.getStatus().equalsIgnoreCase("1")) {
                    item.setMarker(getResources().getDrawable(R.drawable.icon_mid_level_map));
                } else if (info.getStatus().equalsIgnoreCase("2")) {
                    item.setMarker(getResources().getDrawable(R.drawable.icon_high_level_map));
                }
                violationOverlay.addItem(item);
                // Running min and max over all points; e.g. longitudes 121400000 and 121500000
                // give min 121400000 and max 121500000.
                if (minLongitude < 0 || minLongitude > point.getLongitudeE6()) {
                    minLongitude = point.getLongitudeE6();
                }
                if (maxLongitude < 0 || maxLongitude < point.getLongitudeE6()) {
                    maxLongitude = point.getLongitudeE6();
                }
                if (minLatitude < 0 || minLatitude > point.getLatitudeE6()) {
                    minLatitude = point.getLatitudeE6();
                }
                if (maxLatitude < 0 || maxLatitude < point.getLatitudeE6()) {
                    maxLatitude = point.getLatitudeE6();
                }
            }
            GeoPoint center;
            // A known current location takes priority as the centre. Otherwise the midpoint of the
            // bounds is used; e.g. latitudes 31000000 and 31200000 give 31100000. With no points
            // and no location, the midpoint is -1 on both axes.
            if (currentLocation != null) {
                center = new GeoPoint((int) (currentLocation.latitude * 1E06), (int) (currentLocation.longitude * 1E06));
            } else {
                center = new GeoPoint((maxLatitude - minLatitude) / 2 + minLatitude,
                        (maxLongitude - minLongitude) / 2 + minLongitude);
            }
            mapController.setCenter(center);
            // 没有违章点时以中心点作为边界
            if (minLongitude < 0) {
                minLongitude = center.getLongitudeE6();
            }
            if (maxLongitude < 0) {
                maxLongitude = center.getLongitudeE6();
            }
            if (minLatitude < 0) {
                minLatitude = center.getLatitudeE6();
            }
            if (maxLatitude < 0) {
                maxLatitude = center.getLatitudeE6();
            }
            // Each span is twice the larger distance from the centre to either bound, so all
            // markers fit even when the centre is the user's position rather than their midpoint.
            // E.g. centre longitude 121450000 with bounds 121400000 and 121600000 gives 150000, so
            // the span is 300000.
            if (fitSpan) {
                int longitudeSpan = Math.abs(center.getLongitudeE6() - minLongitude) > Math.abs(center.getLongitudeE6() - maxLongitude)
                        ? Math.abs(center.getLongitudeE6() - minLongitude) : Math.abs(center.getLongitudeE6() - maxLongitude);
                int latitudeSpan = Math.abs(center.getLatitudeE6() - minLatitude) > Math.abs(center.getLatitudeE6() - maxLatitude)
                        ? Math.abs(center.getLatitudeE6() - minLatitude) : Math.abs(center.getLatitudeE6() - maxLatitude);
                // Errors from zoomToSpan are printed and ignored, leaving the new centre with the
                // previous zoom.
                try {
                    mapController.zoomToSpan(latitudeSpan * 2, longitudeSpan * 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without fitSpan the zoom is a fixed level 16.
                mapController.setZoom(16.0F);
            }
        } else if (currentLocation != null) {
            GeoPoint center = new GeoPoint((int) (currentLocation.latitude * 1E06), (int) (currentLocation.longitude * 1E06));
            mapController.setCenter(center);
        }
        // Redraws the map so newly added items appear; it runs on every path, including a null
        // list with no known location.
        mapView.refresh();
    }

    /**
     * Stops location updates, then pauses and hides the map view, but only once initMap has built
     * the map; mapReady stays set.
     */
    private void pauseMap() {
        if (mapReady) {
            MapApplication app = MapApplication.getInstance();
            app.stopLocation();
            mapView.onPause();
            mapView.setVisibility(View.GONE);
        }
    }

    /**
     * Ends this activity through the inherited finish, skipping the delayed exit path, then logs
     * out through MainActivity's static instance.
     */
    public final void exitApplication() {
        super.finish();
        // 全局finish
        MainActivity.instance.logout();
    }

    /**
     * Runs once per ready cycle; pauseMap does not clear mapReady, only finish does. The
     * performClick at the end starts the first search after the overlays exist, because
     * showViolationsOnMap needs violationOverlay and mapController.
     */
    public final void initMap() {
        if (!mapReady) {
            mapController = mapView.getController();

            mapController.enableClick(true);
            mapController.setZoom(14);

            popupView = getLayoutInflater().inflate(R.layout.popup_layout, null);
            popupTextView = ((TextView) popupView.findViewById(R.id.textViewPopup));
            ViolationPopupClickListener popupClickListener = new ViolationPopupClickListener(ViolationFragmentActivity.this);
            popupOverlay = new PopupOverlay(mapView, popupClickListener);

            selfLocationOverlay = new SelfLocationOverlay(ViolationFragmentActivity.this, mapView);
            // currentLocation may still be null at this point.
            selfLocationOverlay.setData(currentLocation);
            selfLocationOverlay.enableCompass();
            mapView.getOverlays().add(selfLocationOverlay);

            violationOverlay = new ViolationOverlay(
                    ViolationFragmentActivity.this,
                    getResources().getDrawable(R.drawable.icon_low_level_map), mapView);

            mapView.getOverlays().add(violationOverlay);

            // mapReady is set before the click, so code triggered by the search sees a ready map.
            mapReady = true;

            searchButton.performClick();
        }
    }

    /**
     * Exit is deferred. The map is paused and mapReady cleared at once, and the wait dialog is
     * shown unless it is already visible. DismissAndExitRunnable then runs 500 ms later on the
     * thread that called finish.
     */
    @Override
    public void finish() {
        pauseMap();
        mapReady = false;
        loadingDialog.setMessage("请稍候");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        new Handler().postDelayed(new DismissAndExitRunnable(ViolationFragmentActivity.this), 500);
    }

    /**
     * Sets loading before starting the ViolationLoadTask, so the flag is already true when the
     * task begins.
     */
    public final void loadViolations() {
        loading = true;
        new ViolationLoadTask(ViolationFragmentActivity.this).execute();
    }

    /**
     * Back asks for confirmation instead of closing; both dialog handlers get this activity to act
     * on the answer.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(ViolationFragmentActivity.this)
                .setTitle("提示")
                .setMessage("您确定要退出应用程序?")
                .setPositiveButton("确定", new DialogPositiveListener(ViolationFragmentActivity.this))
                .setNegativeButton("取消", new DialogDismissListener(ViolationFragmentActivity.this)).create().show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapApplication app = ((MapApplication) getApplication());
        // One Baidu map manager is created per application and kept on MapApplication. It is set
        // up before the layout holding the MapView is inflated.
        if (app.mapManager == null) {
            app.mapManager = new BMapManager(this);
            app.mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener());
        }

        setContentView(R.layout.activity_fragment_violation);

        View fragmentNav = findViewById(R.id.fragmentNav);

        // LayoutSizeListener gets fragmentNav and is called before each draw of the window.
        getWindow().getDecorView()
                .getViewTreeObserver()
                .addOnPreDrawListener(new LayoutSizeListener(ViolationFragmentActivity.this, fragmentNav));

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        refreshLocationView = (ImageView) findViewById(R.id.refreshMyLocation);

        loadingDialog = new ProgressDialog(ViolationFragmentActivity.this);
        loadingDialog.setMessage("加载地图");
        // The dialog is shown at once and stays up until other code dismisses it.
        loadingDialog.show();

        listContainer = (LinearLayout) findViewById(R.id.linearLayoutListContainer4FViolation);
        violationListView = (ListView) findViewById(R.id.listViewRoadViolation4FViolation);
        violationAdapter = new RoadViolationAdapter(ViolationFragmentActivity.this);
        violationListView.setAdapter(violationAdapter);
        drawerView = findViewById(R.id.drawer);
        searchEditText = (EditText) findViewById(R.id.editTextSearch4FViolation);
        searchButton = (Button) findViewById(R.id.btnSearch4FViolation);

        // The map view is only looked up here; its controller and overlays come from initMap
        // later.
        mapView = (MapView) findViewById(R.id.mapView);

        refreshLocationView.setOnClickListener(new RefreshClickListener(ViolationFragmentActivity.this));
        drawerView.setOnClickListener(new ToggleVisibilityClickListener(ViolationFragmentActivity.this));
        searchButton.setOnClickListener(new SearchButtonClickListener(ViolationFragmentActivity.this));
        violationListView.setOnItemClickListener(new ViolationItemClickListener(ViolationFragmentActivity.this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        /**
         * 退出时，销毁地图
         */
        mapView.destroy();
        /**
         * 退出时，停止定位服务，释放相应资源
         */
        MapApplication app = MapApplication.getInstance();
        app.stopLocation();

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        // The map refresh is posted 500 ms ahead instead of running now, so it runs after onStart
        // has returned.
        new Handler().postDelayed(new RefreshMapRunnable(ViolationFragmentActivity.this), 500);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stopping pauses location and the map but keeps mapReady, so a later start does not
        // rebuild the overlays.
        pauseMap();
        super.onStop();
    }

    /* 不经确认直接结束页面 */
    void finishDirectly() {
        super.finish();
    }
}
