/*
 * Posted to the UI thread by LoginTask, it empties both login fields and then asks the whole
 * window to redraw through postInvalidate.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

final class ClearLoginFieldsInvalidateRunnable implements Runnable {
	
	final LoginTask loginTask;
	
	ClearLoginFieldsInvalidateRunnable(LoginTask loginTask) {
		super();
		this.loginTask = loginTask;
	}

	public final void run() {
		loginTask.activity.usernameInput.setText("");
		loginTask.activity.passwordInput.setText("");
		loginTask.activity.getWindow().getDecorView().postInvalidate();
	}
}
