/*
 * Fills both login fields with fixed demo credentials and starts a LoginPopUpLoginTask at once,
 * skipping the empty-field checks of the normal login button.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.view.View.OnClickListener;

final class TestAccountClickListener implements OnClickListener {

	final LoginPopUpActivity activity;

	TestAccountClickListener(LoginPopUpActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.usernameInput.setText("demo_account");
		activity.passwordInput.setText("YOUR_DEMO_PASSWORD");
		new LoginPopUpLoginTask(activity).execute();
	}

}
