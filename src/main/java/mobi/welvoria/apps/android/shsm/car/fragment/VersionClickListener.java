/*
 * Starts a new CheckUpdateThread on each tap so the update check runs off the UI thread; repeated
 * taps start separate checks.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.view.View;

final class VersionClickListener
  implements View.OnClickListener
{
  final SettingsFragment fragment;
  
  VersionClickListener(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View view)
  {
    new CheckUpdateThread(this).start();
  }
}
