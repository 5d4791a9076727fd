/*
 * Sends a maintenance booking in the background while the shared progress dialog is showing, then
 * reports the outcome. On success it clears the maintenance form and shows a success toast;
 * otherwise it shows a failure toast. The service returns only a boolean, so no server reason is
 * shown.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import mobi.welvoria.adapter.android.shsm.api.CarProtectOrder;
import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

public final class SubmitReservationTask extends AsyncTask{
    final AroundInfoActivity activity;
    private String storeId;
    private String mileage;
    private String remark;
    private String orderTime;
    private String realName;
    private String plate;
    private String phone;
    /**
     * Stays false unless submitCarProtect returns true.
     */
    private boolean submitSuccess = false;
    public SubmitReservationTask(AroundInfoActivity activity, String storeId, String orderTime,
                                 String realName, String plate, String phone, String mileage,
                                 String remark) {
        this.activity = activity;
        this.storeId = storeId;
        this.orderTime = orderTime;
        this.realName = realName;
        this.plate = plate;
        this.phone = phone;
        this.mileage = mileage;
        this.remark = remark;
    }
    @Override
    protected Object doInBackground(Object... params) {
        CarProtectOrder carProtectOrder = CarProtectOrder.getInstance();
        // The arguments go in the same order as the constructor's: orderTime before realName, and
        // mileage before remark.
        submitSuccess = carProtectOrder.submitCarProtect(storeId,
                orderTime, realName, plate, phone, mileage, remark);
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // An exception from dismiss is swallowed so the result toast is still shown.
        try {
            activity.progressDialog.dismiss();
        } catch (Exception e) {
        }
        if (submitSuccess == true) {
            activity.clearMaintenanceForm();
            ToastUtil.showToast(activity, "提交预约保养信息成功",
                    Toast.LENGTH_SHORT).show();
        } else {
            ToastUtil.showToast(activity, "提交预约保养信息失败",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.setMessage("正在提交预约保养信息");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        // The shared dialog may already be up from another task; showing it only when hidden
        // avoids a second show call.
        if (!activity.progressDialog.isShowing())
            activity.progressDialog.show();
    }
}
