/*
 * Handles the submit button when no login is required. It stores the trimmed road name, hides the
 * soft keyboard, and checks that the road name and traffic type are non-empty. It then asks for
 * confirmation in a dialog whose positive button starts the upload.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import mobi.welvoria.apps.android.shsm.car.utils.LoginGuard;
import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class SubmitTrafficClickListener implements OnClickListener {
	
	final RealTimeTrafficActivity activity;

	SubmitTrafficClickListener(RealTimeTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 首先检查登录状态
		if (!LoginGuard.checkLoginRequired(activity)) {
			// 获得所需数据
			activity.roadName = activity.roadNameEdit.getText().toString().trim();
			// 隐藏输入框的键盘
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// 检查输入是否合法
			if (activity.roadName == null || activity.trafficType == null
					|| activity.roadName.equalsIgnoreCase("")
					|| activity.trafficType.equalsIgnoreCase("")) {
				ToastUtil.showToast(activity, "请输入路名！", Toast.LENGTH_SHORT).show();
			} else {
				// 请求提交确认
				AlertDialog.Builder uploadDialogBuilder = new AlertDialog.Builder(activity)
						.setIconAttribute(android.R.attr.alertDialogIcon)
						.setTitle("您确定要提交路况？")
						.setPositiveButton("提交", new SubmitConfirmListener(this))
						.setNegativeButton("取消", new SubmitCancelListener(this));
				uploadDialogBuilder.create().show();
			}
		}
	}

}
