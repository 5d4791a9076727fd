/*
 * Runs the update check off the UI thread, using the server's check-update URL and the app name
 * from resources. When CheckUpdateService returns false, it posts an empty message 0 so
 * SettingsHandler toasts that the installed version is current.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.app.Activity;

import com.welvoria.mobile.base.core.service.update.CheckUpdateService;

import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

final class CheckUpdateThread extends Thread
{
  final VersionClickListener listener;
  
  CheckUpdateThread(VersionClickListener listener)
  {
    this.listener = listener;
  }
  
  public final void run()
  {
    String checkUpdateUrl = ServerPathUtil.getInstance().getCheckUpdateUrl();
    // A fragment left before the check starts has no activity any more: nothing is checked.
    Activity activity = this.listener.fragment.getActivity();
    if (activity == null)
      return;
    // Only a false result posts message 0; on true nothing is sent from here.
    if (!CheckUpdateService.getInstance().checkUpdateInfo(activity, activity.getResources().getString(R.string.app_name), checkUpdateUrl, null, null))
      this.listener.fragment.handler.sendEmptyMessage(0);
  }
}
