/*
 * Checks the test-drive form on the shop detail screen. When every required field is filled, it
 * starts a SubmitTestDriveTask for the current store with the entered values.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.widget.Toast;

import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class AroundInfoDriveTestSubmitListener implements View.OnClickListener {
    final AroundInfoActivity activity;

    AroundInfoDriveTestSubmitListener(
            final AroundInfoActivity aroundInfoActivity) {
        activity = aroundInfoActivity;
    }

    @Override
    public final void onClick(final View v) {
        String testName = activity.testDriveNameInput.getText().toString();
        String testCarType = activity.carTypeInput.getText().toString();
        String testContact = activity.testDriveMobileInput.getText().toString();
        String testDate = activity.testDriveTimeInput.getText().toString();
        String testRemark = activity.testDriveContentInput.getText().toString();

        // The checks run name, contact, car type, then time, not the order the fields are read.
        // With several fields blank, the name message shows first, and whitespace-only input
        // counts as blank.
        if (testName.trim().equalsIgnoreCase("")) {
            ToastUtil.showToast(activity, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        if (testContact.trim().equalsIgnoreCase("")) {
            ToastUtil.showToast(activity, "请输入联系方式", Toast.LENGTH_SHORT).show();
            return;
        }

        if (testCarType.trim().equalsIgnoreCase("")) {
            ToastUtil.showToast(activity, "请输入试驾车型", Toast.LENGTH_SHORT).show();
            return;
        }

        if (testDate.trim().equalsIgnoreCase("")) {
            ToastUtil.showToast(activity, "请输入预约时间", Toast.LENGTH_SHORT).show();
            return;
        }

        // The remark is optional and is passed even when empty.
        new SubmitTestDriveTask(activity, AroundInfoActivity.storeId, testDate, testName, testCarType, testContact, testRemark)
                .execute();
    }
}
