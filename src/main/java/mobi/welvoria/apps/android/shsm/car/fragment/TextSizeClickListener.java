package mobi.welvoria.apps.android.shsm.car.fragment;

import android.app.AlertDialog;
import android.view.View;

final class TextSizeClickListener implements View.OnClickListener
{
  final SettingsFragment fragment;
  
  TextSizeClickListener(SettingsFragment paramSettingsFragment)
  {
    this.fragment = paramSettingsFragment;
  }
  
  public final void onClick(View paramView)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.fragment.getActivity());
    localBuilder.setTitle("字体大小");
    // The current index marks the checked item, so it must stay within 0..2.
    localBuilder.setSingleChoiceItems(this.fragment.textSizeOptions, this.fragment.textSizeIndex, new TextSizeSelectListener(this));
    localBuilder.create().show();
  }
}
