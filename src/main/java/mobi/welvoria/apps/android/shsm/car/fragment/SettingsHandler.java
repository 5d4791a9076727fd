/*
 * Turns background results into UI on the handler's thread. Message what 0 from CheckUpdateThread
 * shows an up-to-date toast, and what 1 from AdviceSubmitThread shows the service's reply and
 * clears the advice box.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class SettingsHandler extends Handler
{
	final SettingsFragment fragment;

	SettingsHandler(SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (msg.what == 0)
			ToastUtil.showToast(this.fragment.getActivity(), "已经是最新版本", Toast.LENGTH_SHORT).show();

		if (msg.what == 1)
		{
			String reply = (String) msg.obj;
			// A null or empty reply shows nothing and keeps the typed advice, so the user can send
			// it again.
			if ((reply != null) && (reply.length() > 0))
			{
				ToastUtil.showToast(this.fragment.getActivity(), reply, Toast.LENGTH_SHORT).show();
				this.fragment.adviseEditText.setText("");
			}
		}
	}
}
