/*
 * Shows route guidance for the route carried in the starting intent's extras. onCreate finds the
 * RouteGuideView, hands it that route and three listeners built on this activity, and labels the
 * destination with the end name and coordinates read back from the view. It then wraps the
 * layout's zoom panel in RGZoomButtonView, whose clicks drive the guidance view and refresh the
 * buttons. Guidance starts last, once everything is in place.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.navisdk.ui.routeguide.RouteGuideView;
import com.baidu.navisdk.ui.routeguide.subview.RGZoomButtonView;

import mobi.welvoria.apps.android.shsm.car.R;

/**
 * 导航界面: route guidance for the start and end that BaiduNaviManager.launchNavigator handed
 * NavigationStartListener (the intent extras), with the zoom panel of RGZoomButtonView.
 */
public class BNavigatorActivity extends Activity {

	RouteGuideView routeGuideView;
	RGZoomButtonView zoomButtonView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigator);

		routeGuideView = (RouteGuideView) findViewById(R.id.nav_route_guide);
		// The route is set before the destination label below reads the end name and coordinates
		// back from the view.
		routeGuideView.setRoute(getIntent().getExtras());
		routeGuideView.setNavigatorListener(new NavigatorListener(this));
		routeGuideView.setTTSPlayerListener(new TtsPlayerListener(this));
		routeGuideView.setJumpToDownloadListener(new OfflineDownloadListener(this));

		((TextView) findViewById(R.id.nav_destination)).setText("目的地：" + routeGuideView.getEndName()
				+ " (" + routeGuideView.getEndLatitude() + ", " + routeGuideView.getEndLongitude() + ")");

		// The panel's click listener calls routeGuideView, so that view has to be found before the
		// panel is wired.
		zoomButtonView = new RGZoomButtonView(this, findViewById(R.id.rg_zoom_panel));
		// Each zoom click changes the guidance's level, then the buttons are enabled for it.
		zoomButtonView.setZoomBtnClickListener(new RGZoomButtonView.OnZoomBtnClickListener() {
			public void onMapZoomIn() {
				routeGuideView.zoomIn();
				zoomButtonView.updateZoomButton();
			}

			public void onMapZoomOut() {
				routeGuideView.zoomOut();
				zoomButtonView.updateZoomButton();
			}

			public void onMapZoomFullview() {
				// The new fullview state is read back from the view to pick the button icon, so
				// the icon follows what the view reports.
				routeGuideView.setFullview(!routeGuideView.isFullview());
				zoomButtonView.setFullViewBtnIcon(routeGuideView.isFullview());
			}
		});
		// Style and button states are set once here, so the panel is right before the first click.
		zoomButtonView.onUpdateStyle(true);
		zoomButtonView.updateZoomButton();

		routeGuideView.start();
	}
}
