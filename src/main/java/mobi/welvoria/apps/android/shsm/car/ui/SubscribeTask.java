/*
 * Subscribes the activity's licence plate and attribution through OrderApi in the background,
 * behind a progress dialog that cannot be cancelled. The outcome is kept in the success field
 * rather than in the task result. On success the activity finishes with RESULT_OK; otherwise a
 * long failure toast is shown.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import mobi.welvoria.adapter.android.shsm.api.OrderApi;
import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class SubscribeTask extends AsyncTask<Object, Object, Object> {
    final AddCarInfoActivity activity;
    boolean success = false;

    SubscribeTask(AddCarInfoActivity activity) {
        this.activity = activity;
    }

    protected final void onPreExecute() {
        // 执行操作
        super.onPreExecute();
        // 初始化进度条显示
        activity.progressDialog.setMessage("正在订阅车牌号服务");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    protected final Object doInBackground(Object... params) {
        // 执行车牌号码订阅
        success = OrderApi.getInstance().submitOrderByCar(activity.licencePlateNumber, activity.attribution);
        return null;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (success) {
            activity.progressDialog.dismiss();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.progressDialog.dismiss();
            ToastUtil.showToast(activity, "档案订阅失败，请稍后再试！", Toast.LENGTH_LONG).show();
        }
    }
}
