package mobi.welvoria.apps.android.shsm.car.ui;

/**
 * Empties both login fields after a successful login; posted to the UI thread by
 * LoginPopUpLoginTask.
 */
final class LoginPopUpClearLoginFieldsRunnable implements Runnable {

	final LoginPopUpLoginTask loginTask;

	LoginPopUpClearLoginFieldsRunnable(LoginPopUpLoginTask loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public final void run() {
		// Runs only after loginRefresh has read both fields, so clearing them cannot change what
		// was sent.
		loginTask.activity.usernameInput.setText("");
		loginTask.activity.passwordInput.setText("");
	}

}
