package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.DialogInterface;

final class LogoutConfirmListener implements DialogInterface.OnClickListener
{
	final LoginButtonListener listener;

	LogoutConfirmListener(LoginButtonListener paramLoginButtonListener)
	{
		this.listener = paramLoginButtonListener;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// The logout runs in the background; the task shows and dismisses the fragment's progress
		// dialog itself.
		new LogoutTask(this.listener.fragment).execute(new Void[0]);
	}
}
