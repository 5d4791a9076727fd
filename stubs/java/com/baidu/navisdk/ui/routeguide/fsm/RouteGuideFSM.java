// Stand-in for the Baidu Navi SDK's route guidance state machine (com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM);
// written from RGZoomButtonView, not from the SDK.
package com.baidu.navisdk.ui.routeguide.fsm;

import com.baidu.navisdk.ui.routeguide.RouteGuideView;

/**
 * Names the route guidance's state (of the RouteGuideView made last): "Fullview" while the whole
 * route is shown, "Guide" otherwise.
 */
public class RouteGuideFSM {

	private static final RouteGuideFSM instance = new RouteGuideFSM();

	private RouteGuideFSM() {
	}

	public static RouteGuideFSM getInstance() {
		return instance;
	}

	public String getCurrentState() {
		RouteGuideView view = RouteGuideView.getCurrent();
		return view != null && view.isFullview() ? "Fullview" : "Guide";
	}
}
