/*
 * Confirm button of the logout dialog: it starts a LogoutTask for the settings fragment, which
 * shows progress, refreshes the session in the background and then updates the login label.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.DialogInterface;

final class LogoutConfirmListener implements DialogInterface.OnClickListener
{
	final LoginButtonListener listener;

	LogoutConfirmListener(LoginButtonListener listener)
	{
		this.listener = listener;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		new LogoutTask(this.listener.fragment).execute(new Void[0]);
	}
}
