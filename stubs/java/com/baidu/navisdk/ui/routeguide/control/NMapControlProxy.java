// Stand-in for the Baidu Navi SDK's map control (com.baidu.navisdk.ui.routeguide.control.NMapControlProxy);
// written from RGZoomButtonView, not from the SDK.
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.ui.routeguide.RouteGuideView;

/**
 * Reads the zoom level of the route guidance (the RouteGuideView made last).
 */
public class NMapControlProxy {

	private static final NMapControlProxy instance = new NMapControlProxy();

	private NMapControlProxy() {
	}

	public static NMapControlProxy getInstance() {
		return instance;
	}

	/** The guidance's zoom level; RouteGuideView.DEFAULT_ZOOM_LEVEL before any guidance. */
	public int getZoomLevel() {
		RouteGuideView view = RouteGuideView.getCurrent();
		return view == null ? RouteGuideView.DEFAULT_ZOOM_LEVEL : view.getZoomLevel();
	}
}
