package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * On the first draw, sizes the map view to the content width at a 48:7 aspect ratio, then marks
 * the layout done.
 */
final class LayoutSizeListener implements ViewTreeObserver.OnPreDrawListener {
	private final View view;

	final ViolationFragmentActivity activity;

	LayoutSizeListener(ViolationFragmentActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public boolean onPreDraw() {
		if (!activity.layoutSized) {
			int contentWidth = activity.getWindow().findViewById(android.R.id.content).getWidth();
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			// Width is 0 before layout, so sizing is skipped then. Example: 480 px wide gives
			// height (480/48)*7 = 70.
			if (contentWidth > 0) {
				lp.height = contentWidth / 48 * 7;
				lp.width = contentWidth;
				view.setLayoutParams(lp);
			}
			activity.layoutSized = true;
		}
		// Returning true lets the draw go ahead.
		return true;
	}

}
