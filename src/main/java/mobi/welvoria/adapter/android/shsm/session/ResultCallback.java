/*
 * Callback interface with one method that receives a result code string.
 */
package mobi.welvoria.adapter.android.shsm.session;

public abstract interface ResultCallback {
	public abstract void onResult(String resultCode);
}
