/*
 * Long-press handler for license rows: it takes the archive number from the row's ItemHolder tag
 * and shows a confirm dialog whose positive button hands that number to
 * DrivingLicenseCancelListener.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.app.AlertDialog;
import android.view.View;

final class LicenseLongClickListener implements View.OnLongClickListener {
	final CarFragment fragment;

	LicenseLongClickListener(CarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View view) {
		ItemHolder tag = (ItemHolder) view.getTag();
		String cardabh = tag.cardAbh;
		// 取消档案订阅
		String message = "您要取消该档案订阅吗?";
		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(fragment.getActivity());
		confirmDialog.setTitle("提示").setMessage(message).setPositiveButton("确定", new DrivingLicenseCancelListener(this, cardabh))
				.setNegativeButton("取消", new NoOpDialogListener(this)).create().show();
		// Returning false leaves the long press unconsumed, unlike the car handler.
		return false;
	}
}
