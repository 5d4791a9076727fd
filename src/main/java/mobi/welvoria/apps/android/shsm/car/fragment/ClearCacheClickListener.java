package mobi.welvoria.apps.android.shsm.car.fragment;

import android.app.AlertDialog;
import android.view.View;

final class ClearCacheClickListener implements View.OnClickListener
{
  final SettingsFragment fragment;
  
  ClearCacheClickListener(SettingsFragment paramSettingsFragment)
  {
    this.fragment = paramSettingsFragment;
  }
  
  public final void onClick(View paramView)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.fragment.getActivity());
    localBuilder.setTitle("提示");
    localBuilder.setMessage("即将为您清除缓存信息");
    // The confirm action is the neutral button, not the positive one.
    localBuilder.setNeutralButton("确定", new ClearCacheConfirmListener(this));
    localBuilder.setNegativeButton("取消", new ClearCacheCancelListener(this));
    localBuilder.create().show();
  }
}
