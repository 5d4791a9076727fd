/*
 * Just before drawing, sizes the target view once to the full width of the content area, with a
 * height of width/48*7. It then marks sizing as done on the activity.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.LinearLayout.LayoutParams;

final class LayoutPreDrawListener implements OnPreDrawListener {
	private final View targetView;
	final MainActivity activity;

	LayoutPreDrawListener(MainActivity activity, View targetView) {
		this.activity = activity;
		this.targetView = targetView;
	}

	@Override
	public final boolean onPreDraw() {
		// layoutSized keeps the sizing from running again on later frames.
		if (!activity.layoutSized) {
			// 获取内容区域宽度
			View contentRoot = activity.getWindow().findViewById(
					android.R.id.content);
			int width = contentRoot.getWidth();
			LayoutParams params = (LayoutParams) targetView.getLayoutParams();
			if (width > 0) {
				// 按宽度设置视图的高宽
				params.height = width / 48 * 7;
				params.width = width;
				targetView.setLayoutParams(params);
			}
			activity.markLayoutSized();
		}
		return true;
	}
}
