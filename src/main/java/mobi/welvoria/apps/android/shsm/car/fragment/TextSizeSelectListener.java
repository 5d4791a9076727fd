/*
 * Applies a chosen text size: it updates the fragment's index and label, then stores the index as
 * a string in the textSize preferences, where SettingsFragment reads it back the next time its
 * view is created.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class TextSizeSelectListener
  implements DialogInterface.OnClickListener
{
  final TextSizeClickListener listener;
  
  TextSizeSelectListener(TextSizeClickListener listener)
  {
    this.listener = listener;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    this.listener.fragment.textSizeIndex = which;
    this.listener.fragment.textSizeText.setText(this.listener.fragment.textSizeOptions[which]);
    SharedPreferences.Editor editor = this.listener.fragment.getActivity().getSharedPreferences("textSize", Context.MODE_PRIVATE).edit();
    editor.putString("textSize", String.valueOf(which));
    // commit writes synchronously, so the value is saved before the dialog is dismissed.
    editor.commit();
    dialog.dismiss();
  }
}
