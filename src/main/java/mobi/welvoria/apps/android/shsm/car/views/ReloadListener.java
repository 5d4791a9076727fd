/*
 * Single no-argument callback asking the implementer to reload.
 */
package mobi.welvoria.apps.android.shsm.car.views;

public abstract interface ReloadListener {
    public abstract void onReload();
}
