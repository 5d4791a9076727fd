/*
 * Sends one piece of advice text to AdviceService off the UI thread and posts the service's reply
 * string to the settings fragment's handler, where SettingsHandler shows it and clears the input.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.os.Message;

import mobi.welvoria.adapter.android.shsm.api.AdviceService;

final class AdviceSubmitThread extends Thread
{
  private final String content;
  final AdviceClickListener listener;

  AdviceSubmitThread(AdviceClickListener listener, String content)
  {
    this.listener = listener;
    this.content = content;
  }

  public final void run()
  {
    // The shared service instance is created on first use and reused afterwards.
    if (AdviceService.instance == null)
      AdviceService.instance = new AdviceService();
    String resultMessage = AdviceService.instance.submitAdvice(this.content);
    Message msg = new Message();
    msg.obj = resultMessage;
    // what 1 selects the advice branch in SettingsHandler; 0 is the update-check result.
    msg.what = 1;
    this.listener.fragment.handler.sendMessage(msg);
  }
}
