package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import mobi.welvoria.adapter.android.shsm.config.AppConfig;

final class HelpClickListener
  implements View.OnClickListener
{
  final SettingsFragment fragment;
  
  HelpClickListener(SettingsFragment paramSettingsFragment)
  {
    this.fragment = paramSettingsFragment;
  }
  
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("android.intent.action.VIEW");
    // Opens the configured help URL in whatever app handles VIEW; this throws if no app can handle
    // it.
    localIntent.setData(Uri.parse(AppConfig.helpUrl));
    this.fragment.startActivity(localIntent);
  }
}
