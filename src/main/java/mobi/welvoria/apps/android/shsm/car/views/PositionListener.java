package mobi.welvoria.apps.android.shsm.car.views;

/**
 * Reports the position that was clicked.
 */
public abstract interface PositionListener {
    public abstract void onPositionClicked(int position);
}
