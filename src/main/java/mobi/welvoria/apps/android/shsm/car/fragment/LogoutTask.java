/*
 * Logs the current user out as an AsyncTask. Before the background step it calls
 * userInfo.resume(), stops location updates and shows a progress dialog that cannot be dismissed.
 * The background step refreshes the session through LoginService as the demo_account user.
 * Afterwards a non-null loginResult counts as success: it clears the cached traffic info and flags
 * CarFragment to refresh. A null result calls userInfo.save() and shows a failure toast.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import mobi.welvoria.adapter.android.shsm.api.LoginService;
import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.settings.TrafficInfoKeys;
import mobi.welvoria.apps.android.shsm.car.ui.MapApplication;
import mobi.welvoria.apps.android.shsm.car.utils.ToastUtil;

final class LogoutTask extends AsyncTask<Void, Void, Void>
{
	UserInfo userInfo = new UserInfo();
  final SettingsFragment fragment;
  
  LogoutTask(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }
  
  protected final Void doInBackground(Void[] params)
  {
    // Only whether the returned UserInfo is null matters to onPostExecute.
    this.loginResult = LoginService.getInstance().loginRefresh("demo_account", "YOUR_DEMO_PASSWORD", true);
    return null;
  }
  
  protected final void onPostExecute(Void result)
  {
    // Dismissed first, so the dialog closes on both the success and the failure path.
    this.fragment.progressDialog.dismiss();
    super.onPostExecute(result);
    
    if (this.loginResult != null)
    {
      SharedPreferences preferences = SessionManager.getInstance().getCarPrefs();
      if (preferences != null)
    	  preferences.edit().remove(TrafficInfoKeys.trafficInfoKeyWord).commit();
      CarFragment.needsRefresh = true;
    } else {
      this.userInfo.save();
      ToastUtil.showToast(this.fragment.getActivity(), "退出登录失败", Toast.LENGTH_SHORT).show();
    }
    
    // Runs on both paths, so the label shows whatever the session now holds; with demo_account
    // stored, it reads as not logged in.
    this.fragment.updateLoginState();
  }
  
  protected final void onPreExecute()
  {
    this.userInfo.resume();
    
    try {
      // Stopping location is best effort: any exception is swallowed and the logout still goes
      // ahead.
      MapApplication.getInstance().stopLocation();
    } catch (Exception e) {}
    
    // Touching outside cannot close the dialog; it stays up until onPostExecute.
    this.fragment.progressDialog.setCanceledOnTouchOutside(false);
    this.fragment.progressDialog.setMessage("正在退出登录..");
    this.fragment.progressDialog.setIndeterminate(true);
    this.fragment.progressDialog.show();
    super.onPreExecute();
  }
  
  /**
   * Written in doInBackground and read in onPostExecute; AsyncTask runs those two in order, so no
   * extra locking is needed.
   */
  UserInfo loginResult = null;
}
