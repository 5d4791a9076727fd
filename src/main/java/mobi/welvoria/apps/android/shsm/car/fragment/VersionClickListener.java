package mobi.welvoria.apps.android.shsm.car.fragment;

import android.view.View;

final class VersionClickListener
  implements View.OnClickListener
{
  final SettingsFragment fragment;
  
  VersionClickListener(SettingsFragment paramSettingsFragment)
  {
    this.fragment = paramSettingsFragment;
  }
  
  public final void onClick(View paramView)
  {
    new CheckUpdateThread(this).start();
  }
}
