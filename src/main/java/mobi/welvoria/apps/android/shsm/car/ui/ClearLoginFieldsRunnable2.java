package mobi.welvoria.apps.android.shsm.car.ui;

/**
 * Empties both login fields after a successful login; posted to the UI thread by LoginTask2.
 */
final class ClearLoginFieldsRunnable2 implements Runnable {

	final LoginTask2 loginTask;

	ClearLoginFieldsRunnable2(LoginTask2 loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public final void run() {
		loginTask.activity.usernameInput.setText("");
		loginTask.activity.passwordInput.setText("");
	}

}
