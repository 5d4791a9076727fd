package mobi.welvoria.apps.android.shsm.car.views;

/**
 * Reports a new position.
 */
public abstract interface PositionListener {
    public abstract void onPositionChanged(int i);
}
