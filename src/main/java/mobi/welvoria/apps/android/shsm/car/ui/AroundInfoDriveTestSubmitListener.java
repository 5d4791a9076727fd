package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.widget.Toast;

import mobi.welvoria.apps.android.shsm.car.utils.ToastUtils;

final class AroundInfoDriveTestSubmitListener implements View.OnClickListener {
    final AroundInfoActivity activity;

    AroundInfoDriveTestSubmitListener(
            final AroundInfoActivity aroundInfoActivity) {
        activity = aroundInfoActivity;
    }

    @Override
    public final void onClick(final View v) {
        String testName = activity.testNameInput.getText().toString();
        String testCarType = activity.testCarTypeInput.getText().toString();
        String testContact = activity.testContactInput.getText().toString();
        String testDate = activity.testDateInput.getText().toString();
        String testRemark = activity.testRemarkInput.getText().toString();

        // Contact is checked before car type, so the error order differs from the field order.
        if (testName.trim().equalsIgnoreCase("")) {
            ToastUtils.showToast(activity, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        if (testContact.trim().equalsIgnoreCase("")) {
            ToastUtils.showToast(activity, "请输入联系方式", Toast.LENGTH_SHORT).show();
            return;
        }

        if (testCarType.trim().equalsIgnoreCase("")) {
            ToastUtils.showToast(activity, "请输入试驾车型", Toast.LENGTH_SHORT).show();
            return;
        }

        if (testDate.trim().equalsIgnoreCase("")) {
            ToastUtils.showToast(activity, "请输入预约时间", Toast.LENGTH_SHORT).show();
            return;
        }

        // The remark is optional and may be empty.
        new SubmitTestDriveTask(activity, AroundInfoActivity.userId, testDate, testName, testCarType, testContact, testRemark)
                .execute();
    }
}
