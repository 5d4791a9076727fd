/*
 * Settings screen that builds its views in onCreateView and hands each control to a small listener
 * class that keeps a back reference to this fragment. The package-private fields (advice text,
 * login button, progress dialog, text-size state, handler) are the state those listeners and the
 * background threads read and write. The handler carries results from those threads back to the UI
 * thread. onStart refreshes the account label and login button each time the screen becomes
 * visible, so a login done in another activity shows on return.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.welvoria.adapter.android.shsm.po.UserInfo;
import mobi.welvoria.adapter.android.shsm.session.SessionManager;
import mobi.welvoria.apps.android.shsm.car.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class SettingsFragment extends Fragment
{
  /**
   * Read by AdviceClickListener and cleared by SettingsHandler after a non-empty reply.
   */
  EditText adviseEditText;
  private Button adviseSubmitButton;
  private Button clearCacheButton;
  private Button helpButton;
  private TextView accountNameText;

  private LinearLayout helpInfoLayout;
  /**
   * Its label doubles as the login state: LoginButtonListener compares it with the logout text.
   */
  Button loginButton;
  /**
   * Created once per view and reused by LogoutTask for its progress display.
   */
  ProgressDialog progressDialog;
  private TextView versionText;
  private Button versionCheckButton;
  private LinearLayout textSizeLayout;
  TextView textSizeText;
  /**
   * Index into textSizeOptions (0 small, 1 medium, 2 large); it is stored as a string under the
   * key textSize in the textSize preferences.
   */
  int textSizeIndex = 0;
  final String[] textSizeOptions = { "小号", "中号", "大号" };

  /**
   * Bound to the looper of the thread that creates the fragment, so messages from
   * AdviceSubmitThread and CheckUpdateThread are handled on that thread.
   */
  Handler handler = new SettingsHandler(this);
  
  /**
   * Reads the stored user from SessionManager. No user, or the demo_account user, counts as logged
   * out and shows the not-logged-in label and a login prompt; otherwise the username and the
   * logout label are shown.
   */
  final void updateLoginState()
  {
    UserInfo userInfo = SessionManager.getInstance().loadUserInfo();

    // The demo account check ignores case, so any capitalisation of demo_account also counts as
    // logged out.
    if ((userInfo == null) || (userInfo.getUsername().equalsIgnoreCase("demo_account")))
    {
      this.accountNameText.setText("未登录");
      this.loginButton.setText("进行登录");
      return;
    }
    
    this.accountNameText.setText(userInfo.getUsername());
    this.loginButton.setText("退出登录");
  }
  
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
  
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_setting, container, false);
    this.loginButton = ((Button)view.findViewById(R.id.btn_login_out));
    this.helpButton = ((Button)view.findViewById(R.id.btn_help));
    this.clearCacheButton = ((Button)view.findViewById(R.id.btn_clear_cache));
    this.adviseSubmitButton = ((Button)view.findViewById(R.id.btn_advise_submit));
    this.versionCheckButton = ((Button)view.findViewById(R.id.btn_version_check));
    this.adviseEditText = ((EditText)view.findViewById(R.id.editAdviseContent));
    this.accountNameText = ((TextView)view.findViewById(R.id.txtAccountName));
    this.textSizeText = ((TextView)view.findViewById(R.id.txtTextSizeNumber));
    // The version comes from the installed package info; if the package lookup fails, the label
    // falls back to 1.0.
    Context context = getActivity().getApplicationContext();
    PackageManager packageManager = context.getPackageManager();
    String versionName;
	try
	{
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      versionName = packageInfo.versionName;
    }
    catch (android.content.pm.PackageManager.NameNotFoundException e)
    {
    	e.printStackTrace();
    	versionName = "1.0";
    }

    this.versionText = ((TextView)view.findViewById(R.id.txtvVersonName));
    this.versionText.setText("目前版本：" + versionName);
    this.helpInfoLayout = ((LinearLayout)view.findViewById(R.id.linearLayoutHelpInfo));
    this.textSizeLayout = ((LinearLayout)view.findViewById(R.id.LinearLayoutTextSize));
    this.progressDialog = new ProgressDialog(getActivity());
    
    // A stored value that does not parse to an index 0 to 2, or no stored value at all, throws and
    // is ignored; index 0 and the label from the layout stay.
    try { // set UI
    		SharedPreferences preferences = getActivity().getSharedPreferences("textSize", Context.MODE_PRIVATE);
    		this.textSizeIndex = Integer.valueOf(preferences.getString("textSize", "")).intValue();
    		this.textSizeText.setText(this.textSizeOptions[this.textSizeIndex]);
    } catch (Exception e) {}
    
    // bindings
    this.loginButton.setOnClickListener(new LoginButtonListener(this));
    this.textSizeLayout.setOnClickListener(new TextSizeClickListener(this));
    this.clearCacheButton.setOnClickListener(new ClearCacheClickListener(this));
    // the layout may not contain a help button
    if (this.helpButton != null) {
    	this.helpButton.setOnClickListener(new HelpClickListener(this));
    } else {
        // Without a help button, the whole help row takes the tap and only shows a toast.
        this.helpInfoLayout.setOnClickListener(new HelpInfoClickListener(this));
    }
    this.adviseSubmitButton.setOnClickListener(new AdviceClickListener(this));
    this.versionCheckButton.setOnClickListener(new VersionClickListener(this));

    return view;
  }

  public final void onDestroy()
  {
    super.onDestroy();
  }
  
  public final void onPause()
  {
    super.onPause();
  }
  
  public final void onStart()
  {
    super.onStart();
    // Runs on every start, so the label follows logins and logouts made elsewhere.
    updateLoginState();
  }
}
