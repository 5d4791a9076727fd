/*
 * Used for layouts without a help button: tapping the help info row only shows a short toast about
 * fetching help information.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.view.View;
import android.widget.Toast;

import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class HelpInfoClickListener
  implements View.OnClickListener
{
  final SettingsFragment fragment;
  
  HelpInfoClickListener(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View view)
  {
    ToastUtil.showToast(this.fragment.getActivity(), "获取帮助信息", Toast.LENGTH_SHORT).show();
  }
}
