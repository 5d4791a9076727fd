package mobi.welvoria.apps.android.shsm.car.views;

/**
 * Notified after the tab of layoutId becomes selected.
 */
public abstract interface TabSelectListener {
    public abstract void onTabSelected(int layoutId);
}
