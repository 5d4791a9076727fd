/*
 * Background task that subscribes the activity's archive code through OrderApi. onPreExecute shows
 * a progress dialog that cannot be cancelled. doInBackground submits the order and keeps the
 * outcome in success. onPostExecute dismisses the dialog and either closes the activity with
 * RESULT_OK or leaves it open with a failure toast.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import mobi.welvoria.adapter.android.shsm.api.OrderApi;
import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

/**
 * 档案后台订阅
 * 
 */
final class SubscribeArchiveTask extends AsyncTask
{
    final AddDrivingLicenceActivity activity;
    
    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    boolean success = false;
    
    SubscribeArchiveTask(AddDrivingLicenceActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    protected final Object doInBackground(Object... params)
    {
        OrderApi.getInstance();
        success = OrderApi.submitOrder(activity.archiveCode);
        return null;
    }
    
    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        if (success)
        {
            activity.progressDialog.dismiss();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        else
        {
            activity.progressDialog.dismiss();
            ToastUtil.showToast(activity, "档案号服务订阅失败，请稍后再试！", Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        activity.progressDialog.setMessage("正在订阅档案号服务");
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }
}
