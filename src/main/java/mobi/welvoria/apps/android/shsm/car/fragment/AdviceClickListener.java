/*
 * Handles the advice submit button: it reads the fragment's advice text and, when that text is not
 * empty, hands it to a background AdviceSubmitThread; empty input only shows a short toast asking
 * for content.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.view.View;
import android.widget.Toast;

import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class AdviceClickListener implements View.OnClickListener
{
  final SettingsFragment fragment;

  AdviceClickListener(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View view)
  {
    String adviceContent = this.fragment.adviseEditText.getText().toString();
    
    // Only a zero-length string is rejected; text made only of spaces still counts as content and
    // is sent.
    if (adviceContent.length() > 0) {
      new AdviceSubmitThread(this, adviceContent).start();
      return;
    }
    
    ToastUtil.showToast(this.fragment.getActivity(), "请输入建议内容", Toast.LENGTH_SHORT).show();
  }
}
