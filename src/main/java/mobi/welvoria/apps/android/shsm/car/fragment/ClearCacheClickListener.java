/*
 * Opens a confirm dialog before clearing cached traffic data. The neutral button goes to
 * ClearCacheConfirmListener, which does the removal, and the negative button goes to
 * ClearCacheCancelListener, which does nothing.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.app.AlertDialog;
import android.view.View;

final class ClearCacheClickListener implements View.OnClickListener
{
  final SettingsFragment fragment;
  
  ClearCacheClickListener(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View view)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
    builder.setTitle("提示");
    builder.setMessage("即将为您清除缓存信息");
    builder.setNeutralButton("确定", new ClearCacheConfirmListener(this));
    builder.setNegativeButton("取消", new ClearCacheCancelListener(this));
    builder.create().show();
  }
}
