/*
 * Long-press handler for car rows: it reads the plate and engine number from the row's ItemHolder
 * tag and asks whether to cancel that car's subscription. CarCancelConfirmListener and
 * CarCancelNoOpListener handle the two buttons.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.app.AlertDialog;
import android.view.View;

final class CarLongClickListener implements View.OnLongClickListener {
	final CarFragment fragment;

	CarLongClickListener(CarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View view) {
		AlertDialog.Builder confirmDialog = null;
		// The view must carry an ItemHolder tag, as the car rows built by refreshContent and
		// ViolationResultHandler do.
		ItemHolder tag = (ItemHolder) view.getTag();
		String cphm = tag.cphm;
		String fdjh = tag.fdjh;
		// 取消车辆信息订阅
		confirmDialog = new AlertDialog.Builder(fragment.getActivity());
		confirmDialog.setTitle("提示").setMessage("您要取消该车辆信息订阅吗?").setPositiveButton("确定", new CarCancelConfirmListener(this, cphm, fdjh))
				.setNegativeButton("取消", new CarCancelNoOpListener(this)).create().show();
		// The long press is consumed, so no click opens the car's records afterwards.
		return true;
	}
}
