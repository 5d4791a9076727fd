package mobi.welvoria.apps.android.shsm.car.fragment;

import com.welvoria.mobile.base.core.service.update.CheckUpdateService;

import mobi.welvoria.apps.android.shsm.car.R;
import mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil;

final class CheckUpdateThread extends Thread
{
  final VersionClickListener listener;
  
  CheckUpdateThread(VersionClickListener paramVersionClickListener)
  {
    this.listener = paramVersionClickListener;
  }
  
  public final void run()
  {
    String str = ServerPathUtil.getInstance().getCheckUpdateUrl();
    // The service is expected to handle the "update available" case itself; only the false result
    // sends what 0, which shows the up-to-date toast.
    if (!CheckUpdateService.getInstance().checkUpdateInfo(this.listener.fragment.getActivity(), this.listener.fragment.getResources().getString(R.string.app_name), str, null, null))
      this.listener.fragment.handler.sendEmptyMessage(0);
  }
}
