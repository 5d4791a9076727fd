/*
 * Fills the login fields with the demo account credentials and starts LoginTask at once, skipping
 * the empty-field checks LoginClickListener applies.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;

final class TestAccountListener implements View.OnClickListener {

	final LoginActivity activity;

	TestAccountListener(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.usernameInput.setText("demo_account");
		activity.passwordInput.setText("YOUR_DEMO_PASSWORD");
		new LoginTask(activity).execute();
	}
}
