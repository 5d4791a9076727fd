/*
 * Shows a long, centered toast with the given message on its own thread, after a fixed crash
 * notice; the context comes from the owning CrashHandler.
 */
package com.welvoria.mobile.base.core.error;

import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

final class CrashToastThread extends Thread {
    final CrashHandler owner;
    private final String message;

    CrashToastThread(CrashHandler owner, String msg) {
        super();

        this.owner = owner;
        this.message = msg;
    }

    public final void run() {
        // Toast needs a Looper on this thread; loop() then blocks, keeping the thread alive while
        // the toast is displayed.
        Looper.prepare();
        Toast toast = Toast.makeText(owner.context, "很抱歉，程序出现异常，即将退出:\r\n" + this.message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        Looper.loop();
    }
}
