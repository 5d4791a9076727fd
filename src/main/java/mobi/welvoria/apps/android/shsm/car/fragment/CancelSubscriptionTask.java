/*
 * Cancels a subscription in the background and then reloads the vehicle data. execute must receive
 * a String array, because doInBackground casts its arguments to String[]: DRIVING_LICENSE plus one
 * number calls deleteOrder, while ENGINE_CODE plus two values calls deleteOrderByCar. onPreExecute
 * shows the fragment's shared progressDialog. onPostExecute dismisses it, starts a
 * VehicleInfoLoadTask, and shows a failure toast matching the type when the delete did not
 * succeed.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class CancelSubscriptionTask extends AsyncTask {

	CancelSubscriptionTask(CarFragment carFragment) {
		this.fragment = carFragment;
	}

	@Override
	protected final Object doInBackground(Object... objs) {

		String[] args = (String[]) objs;
		this.type = args[0];

		// Any other type leaves succeeded false, but no toast appears because neither toast branch
		// matches it.
		if (this.type.equalsIgnoreCase("DRIVING_LICENSE")) {
			mobi.welvoria.adapter.android.shsm.api.OrderApi
					.getInstance();
			succeeded = mobi.welvoria.adapter.android.shsm.api.OrderApi
					.deleteOrder(args[1]);
		} else if (this.type.equalsIgnoreCase("ENGINE_CODE")) {
			mobi.welvoria.adapter.android.shsm.api.OrderApi
					.getInstance();
			succeeded = mobi.welvoria.adapter.android.shsm.api.OrderApi
					.deleteOrderByCar(args[1], args[2]);
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {

		try {
			fragment.progressDialog.dismiss();
		} catch (Exception e) {
		}

		// The reload runs whether or not the delete worked, so the list always reflects the
		// server.
		new VehicleInfoLoadTask(fragment).execute(new String[0]);
		if (!succeeded) {
			if (type.equalsIgnoreCase("DRIVING_LICENSE"))
				ToastUtil
						.showToast(fragment.getActivity(), "取消档案订阅失败，请稍后再试！",
								Toast.LENGTH_LONG).show();
			else if (type.equalsIgnoreCase("ENGINE_CODE"))

				ToastUtil.showToast(fragment.getActivity(),
						"取消车辆信息订阅失败，请稍后再试！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected final void onPreExecute() {

		fragment.progressDialog.setMessage("正在取消订阅");
		fragment.progressDialog.setIndeterminate(false);
		fragment.progressDialog.setCancelable(false);

		if (!fragment.progressDialog.isShowing()) {

			fragment.progressDialog.show();
		}
	}

	final CarFragment fragment;
	boolean succeeded = false;
	String type = null;

}
