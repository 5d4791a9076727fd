/*
 * Sends a test-drive booking in the background while the shared progress dialog is showing, then
 * reports the server's reply. A reply containing "result=ok" in any letter case clears the form
 * and shows success. Any other reply is tidied and appended to the failure toast, and a null reply
 * gives a plain failure toast.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import mobi.welvoria.adapter.android.shsm.api.TestDriveOrder;
import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

public final class SubmitTestDriveTask extends AsyncTask {
    final AroundInfoActivity activity;
    private String storeId;
    private String realName;
    private String orderTime;
    private String carType;
    private String mobile;
    private String remark;
    /**
     * Holds the raw server reply from submitTestDrive; null means failure with no reason to show.
     */
    private String result = null;
    /**
     * Parameter order is orderTime before realName, unlike the order of the fields and the service
     * call.
     */
    public SubmitTestDriveTask(AroundInfoActivity activity, String storeId, String orderTime,
                               String realName, String carType, String mobile, String remark) {
        this.activity = activity;
        this.storeId = storeId;
        this.realName = realName;
        this.orderTime = orderTime;
        this.carType = carType;
        this.mobile = mobile;
        this.remark = remark;
    }
    @Override
    protected Object doInBackground(Object... params) {
        TestDriveOrder testDriveOrder = TestDriveOrder.getInstance();
        result = testDriveOrder.submitTestDrive(storeId, realName, orderTime, carType,
                mobile, remark);
        return null;
    }

    @Override
    protected void onPostExecute(Object arg) {
        // An exception from dismiss is ignored so the toast still appears.
        try {
            activity.progressDialog.dismiss();
        } catch (Exception e) {
        }

        if (result != null) {
            // Lower-casing makes the match case-insensitive, so "Result=OK" and "RESULT=ok" both
            // count as success.
            if (result.toLowerCase().indexOf("result=ok") >= 0) {
                activity.clearTestDriveForm();
                ToastUtil.showToast(activity, "提交预约试驾信息成功",
                        Toast.LENGTH_SHORT).show();
            } else {
                // Strips line breaks and tabs, then the case-sensitive "Result=" label, so a reply
                // of "Result=busy\r\n" is shown as "busy".
                result = result.replace("\r", "");
                result = result.replace("\n", "");
                result = result.replace("\t", "");
                result = result.replace("Result=", "");
                ToastUtil.showToast(activity, "提交预约试驾信息失败,"
                        + result, Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastUtil.showToast(activity, "提交预约试驾信息失败",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.setMessage("正在提交预约试驾信息");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        // Skips the show call when another task already has the shared dialog up.
        if (!activity.progressDialog.isShowing())
            activity.progressDialog.show();
    }
}
