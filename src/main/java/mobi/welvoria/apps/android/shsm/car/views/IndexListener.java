/*
 * Callback that receives a new index as an int.
 */
package mobi.welvoria.apps.android.shsm.car.views;

public abstract interface IndexListener {
    public abstract void onIndexChanged(int index);
}
