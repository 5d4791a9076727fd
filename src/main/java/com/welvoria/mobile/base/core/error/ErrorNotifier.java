/*
 * Single entry point for reporting error codes. dispatch filters codes and, for a fixed set, posts
 * an ErrorPayload to an ErrorMessageHandler on the main looper. That handler shows a toast using
 * the context stored here, so setContext must be called before reported errors can appear.
 */
package com.welvoria.mobile.base.core.error;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ErrorNotifier
{
  int messageWhat = 41233;

  private ErrorListener listener = null;
  /**
   * Bound to the main looper, so toasts run on the UI thread whichever thread calls dispatch.
   */
  private Handler handler = new ErrorMessageHandler(this, Looper.getMainLooper());

  private static ErrorNotifier instance = null;

  Context context;

  private ErrorNotifier()
  {
  }

  /**
   * Lazily creates the single instance on first call, without synchronization.
   */
  public static ErrorNotifier getInstance()
  {
    if (instance == null)
      instance = new ErrorNotifier();

    return instance;
  }

  public final void setContext(Context context)
  {
    this.context = context;
  }

  /**
   * Returns false only for a null code, "400" or "00"; any other code returns true whether or not
   * a toast is posted. Only 105001 to 105005 are posted, so 105006 returns true and shows nothing.
   */
  public final boolean dispatch(String code, String detail)
  {
    boolean handled = true;

    if ((code != null) && (!code.equalsIgnoreCase("400")) && (!code.equalsIgnoreCase("00")))
    {
      if ((code.equalsIgnoreCase("105001")) || (code.equalsIgnoreCase("105002")) || (code.equalsIgnoreCase("105003")) || (code.equalsIgnoreCase("105004")) || (code.equalsIgnoreCase("105005")))
      {
        handler.sendMessage(handler.obtainMessage(messageWhat, new ErrorPayload(this, code, detail)));
      }
      else if (listener != null)
      {
        ErrorListener current = listener;
      }
    }
    else {
      handled = false;
    }

    return handled;
  }

  public final void notifyNoNetwork()
  {
    dispatch("105001", null);
  }

  public final void notifyRequestError()
  {
    dispatch("105002", null);
  }

  public final void notifyLatestVersion()
  {
    dispatch("105003", null);
  }

  public final void notifyParseError()
  {
    dispatch("105004", null);
  }

}
