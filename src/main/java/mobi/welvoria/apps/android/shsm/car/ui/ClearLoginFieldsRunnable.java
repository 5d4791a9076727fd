/*
 * Posted to the UI thread by LoginTask after a successful login, it blanks the username and
 * password fields.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

final class ClearLoginFieldsRunnable implements Runnable {
	
	final LoginTask loginTask;
	
	ClearLoginFieldsRunnable(LoginTask loginTask) {
		super();
		this.loginTask = loginTask;
	}

	public final void run() {
		loginTask.activity.usernameInput.setText("");
		loginTask.activity.passwordInput.setText("");
	}
}
