/*
 * Shows a single-choice dialog of the fragment's text size options with the current index checked;
 * TextSizeSelectListener handles the pick.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.app.AlertDialog;
import android.view.View;

final class TextSizeClickListener implements View.OnClickListener
{
  final SettingsFragment fragment;
  
  TextSizeClickListener(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View view)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
    builder.setTitle("字体大小");
    builder.setSingleChoiceItems(this.fragment.textSizeOptions, this.fragment.textSizeIndex, new TextSizeSelectListener(this));
    builder.create().show();
  }
}
