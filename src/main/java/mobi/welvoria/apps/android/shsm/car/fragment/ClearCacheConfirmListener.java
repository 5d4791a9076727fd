/*
 * Removes the cached traffic-info entry from the car preferences that SessionManager holds, then
 * tells the user by toast whether it worked.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.settings.TrafficInfoKeys;
import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class ClearCacheConfirmListener implements DialogInterface.OnClickListener
{
  final ClearCacheClickListener listener;
  
  ClearCacheConfirmListener(ClearCacheClickListener listener)
  {
    this.listener = listener;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    SharedPreferences preferences = SessionManager.getInstance().getCarPrefs();
    // With no preferences, or when the removal throws, control falls through to the failure toast;
    // the success path returns early so exactly one toast is shown.
    if (preferences != null)
      try
      {
    	preferences.edit().remove(TrafficInfoKeys.trafficInfoKeyWord).commit();
        ToastUtil.showToast(this.listener.fragment.getActivity(), "清除缓存成功", Toast.LENGTH_SHORT).show();
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    ToastUtil.showToast(this.listener.fragment.getActivity(), "清除缓存失败", Toast.LENGTH_SHORT).show();
  }
}
