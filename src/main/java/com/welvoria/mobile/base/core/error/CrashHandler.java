package com.welvoria.mobile.base.core.error;

import android.content.Context;
import android.os.Process;

/**
 * Default handler for uncaught exceptions: shows the crash toast, then ends the process as the toast says.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/** Read by CrashToastThread for its toast. */
	Context context;

	public CrashHandler(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		// The toast runs on its own thread so this thread can sleep; afterwards the process is
		// killed, not handed to another handler.
		new CrashToastThread(this, ex.getMessage()).start();
		// Leaves the toast time to show before the process goes.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		Process.killProcess(Process.myPid());
	}
}
