/*
 * Reports navigation engine start-up to the activity: only a successful init calls
 * markNavigationStarted, while the start and failure callbacks do nothing.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import com.baidu.navisdk.BNaviEngineManager;

final class NaviInitListener implements BNaviEngineManager.NaviEngineInitListener {
    final AroundInfoActivity activity;
    NaviInitListener(AroundInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void engineInitSuccess() {
        activity.markNavigationStarted();
    }
    @Override
    public void engineInitStart() {}
    @Override
    public void engineInitFail() {}
}
