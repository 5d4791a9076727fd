/*
 * Cancel button of the logout dialog; it does nothing, so the user stays logged in and the cache
 * is kept.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener
{
  final LoginButtonListener listener;
  
  LogoutCancelListener(LoginButtonListener listener)
  {
    this.listener = listener;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
