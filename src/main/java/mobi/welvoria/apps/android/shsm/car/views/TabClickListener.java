package mobi.welvoria.apps.android.shsm.car.views;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

	TabClickListener(TabBar tabBar) {
		this.tabBar = tabBar;
	}

	final TabBar tabBar;

	@Override
	public final void onClick(View view) {
		// Each tab view's tag is its layout resource id (TabItem). Anything else throws here.
		int layoutId = ((Integer) view.getTag()).intValue();
		tabBar.selectTab(layoutId);
	}
}
