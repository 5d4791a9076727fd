/*
 * Opens the configured help URL in whatever app handles a view intent for it, started from the
 * settings fragment.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import mobi.welvoria.adapter.android.shsm.config.AppConfig;

final class HelpClickListener
  implements View.OnClickListener
{
  final SettingsFragment fragment;
  
  HelpClickListener(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    // This action string is the value of Intent.ACTION_VIEW.
    intent.setAction("android.intent.action.VIEW");
    intent.setData(Uri.parse(AppConfig.helpUrl));
    this.fragment.startActivity(intent);
  }
}
