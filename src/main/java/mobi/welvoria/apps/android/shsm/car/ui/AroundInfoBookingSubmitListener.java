/*
 * Checks the booking form on the shop detail screen and submits it as a reservation for the
 * current store. Required fields are checked in this order: name, mileage, plate, contact and
 * time. The first empty one shows a short toast and stops the click. A SubmitReservationTask
 * starts only when all of them pass.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.view.View;
import android.widget.Toast;

import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class AroundInfoBookingSubmitListener implements View.OnClickListener {
    final AroundInfoActivity activity;

    AroundInfoBookingSubmitListener(final AroundInfoActivity aroundInfoActivity) {
        activity = aroundInfoActivity;
    }

    @Override
    public final void onClick(final View v) {
        // All values are read as plain text; mileage and time are not parsed or checked for format
        // here.
        String bookName = activity.nameInput.getText().toString();
        String bookMileage = activity.mileageInput.getText().toString();
        String bookPlate = activity.licencePlateInput.getText().toString();
        String bookContact = activity.mobileInput.getText().toString();
        String bookDate = activity.bookingTimeInput.getText().toString();
        String bookRemark = activity.contentInput.getText().toString();

        // trim() makes whitespace-only input count as empty. The order of these checks decides
        // which missing field is reported when several are blank.
        if (bookName.trim().equalsIgnoreCase("")) {
            ToastUtil.showToast(activity, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        if (bookMileage.trim().equalsIgnoreCase("")) {
            ToastUtil.showToast(activity, "请输入里程", Toast.LENGTH_SHORT).show();
            return;
        }

        if (bookPlate.trim().equalsIgnoreCase("")) {
            ToastUtil.showToast(activity, "请输入车牌号码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (bookContact.trim().equalsIgnoreCase("")) {
            ToastUtil.showToast(activity, "请输入联系方式", Toast.LENGTH_SHORT).show();
            return;
        }

        if (bookDate.trim().equalsIgnoreCase("")) {
            ToastUtil.showToast(activity, "请输入预约时间", Toast.LENGTH_SHORT).show();
            return;
        }

        // The remark is optional. The plate is sent with selectedAttribution in front, which is "null"
        // as text if nothing was ever selected.
        new SubmitReservationTask(activity, AroundInfoActivity.storeId, bookDate, bookName, activity.selectedAttribution + bookPlate, bookContact, bookMileage, bookRemark).execute();
    }
}
