package mobi.welvoria.apps.android.shsm.car.ui;

/**
 * Empties both login fields after a successful login; posted to the UI thread by LoginPopUpLoginTask.
 */
final class ClearLoginFieldsRunnable2 implements Runnable {

	final LoginPopUpLoginTask loginTask;

	ClearLoginFieldsRunnable2(LoginPopUpLoginTask loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public final void run() {
		loginTask.activity.usernameInput.setText("");
		loginTask.activity.passwordInput.setText("");
	}

}
