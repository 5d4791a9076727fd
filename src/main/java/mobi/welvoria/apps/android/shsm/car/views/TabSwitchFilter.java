package mobi.welvoria.apps.android.shsm.car.views;

/**
 * Returns false to veto switching to the tab of layoutId.
 */
public abstract interface TabSwitchFilter {
    public abstract boolean accept(int layoutId);
}
