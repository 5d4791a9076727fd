/*
 * Single no-argument callback asking the implementer to load data.
 */
package mobi.welvoria.apps.android.shsm.car.views;

public abstract interface LoadListener {
    public abstract void onLoad();
}
