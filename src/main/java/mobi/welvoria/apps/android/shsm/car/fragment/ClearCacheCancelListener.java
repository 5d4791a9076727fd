/*
 * Cancel button of the clear-cache dialog; it does nothing, so the dialog closes and the stored
 * traffic data stays.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.DialogInterface;

final class ClearCacheCancelListener implements DialogInterface.OnClickListener
{
  final ClearCacheClickListener listener;
  
  ClearCacheCancelListener(ClearCacheClickListener listener)
  {
    this.listener = listener;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
