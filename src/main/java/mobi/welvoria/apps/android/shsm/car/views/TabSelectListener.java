package mobi.welvoria.apps.android.shsm.car.views;

/**
 * Notified after the tab at index becomes selected.
 */
public abstract interface TabSelectListener {
    public abstract void onTabSelected(int index);
}
