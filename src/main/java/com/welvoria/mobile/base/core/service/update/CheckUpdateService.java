/*
 * Asks a server whether a newer build of the running app exists and, if so, shows an update
 * dialog. getAppUpdateInfo reads the installed versionCode and posts it as the "version"
 * parameter. It then sorts the reply into a server error code, a parse failure, an up-to-date
 * answer or an UpdateInfo, and reports each non-update case through ErrorNotifier. checkUpdateInfo
 * wraps it and posts UpdateApkDialog to the activity's UI thread, while the request itself runs on
 * the calling thread.
 */
package com.welvoria.mobile.base.core.service.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.welvoria.mobile.base.core.error.ErrorNotifier;
import com.welvoria.mobile.base.core.net.http.HttpUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 更新检查器
 * 
 */
public class CheckUpdateService {

    public static final String REQUEST_LOCAL_VER = "version";

    public static CheckUpdateService instance;

    private CheckUpdateService() {
    }

    public static CheckUpdateService getInstance() {
	if (instance == null)
	    instance = new CheckUpdateService();
	return instance;
    }

    /**
     * 更新情報を確認し、更新がある場合はUIスレッドでダイアログを表示する
     * 
     * @param url
     *            request uri
     * @return 更新情報を取得できた場合はtrue
     */

    public boolean checkUpdateInfo(final Activity activity, final String latestApkSavePath, final String url, Map<String, String> params,
	    final DialogInterface.OnClickListener cancelClickListener) {
	boolean flag = false;
	UpdateInfo updateInfo = CheckUpdateService.getInstance().getAppUpdateInfo(activity.getApplicationContext(), url, params);

	// Both forced and version must be present before the dialog is shown; an UpdateInfo missing
	// either yields false even though getAppUpdateInfo returned it.
	if (updateInfo != null && updateInfo.getForced() != null && updateInfo.getVersion() != null) {
	    flag = true;
	    // ネットワークから更新情報を受信できた時
	    activity.runOnUiThread(new Runnable() {

		@Override
		public void run() {

		    UpdateApkDialog dlg = new UpdateApkDialog(activity, updateInfo, cancelClickListener, latestApkSavePath);
		    try {
			dlg.show();
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    });
	}

	// True means only that the dialog was queued for the UI thread, not that it was shown.
	return flag;
    }

    /**
     * 更新情報を取得する
     * 
     * @return 更新がない場合やエラーの場合はnull
     */
    public UpdateInfo getAppUpdateInfo(final Context context, String url, Map<String, String> params) {

	/* ローカルバージョンを取得する */
	Context appContext = context.getApplicationContext();
	PackageManager pm = appContext.getPackageManager();
	// Falls back to 1 when the package cannot be found, so the request still goes out.
	int localVersion = 1;

	String localVersionString = "1";
	try {
	    PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), 0);
	    localVersion = pi.versionCode;

	    localVersionString = pi.versionName;

	} catch (PackageManager.NameNotFoundException e) {
	    e.printStackTrace();
	}

	/* set Params */
	if (params == null) params = new HashMap<String, String>();
	// The caller's map is modified in place; a null map is replaced by a new one.
	params.put(REQUEST_LOCAL_VER, String.valueOf(localVersion));

	/* 文字列型を送信 */
	Map<String, String> stringParams = new LinkedHashMap<String, String>();
	stringParams.put(REQUEST_LOCAL_VER, String.valueOf(localVersion));

	ErrorNotifier.getInstance().setContext(appContext);
	String responseString = null;
	if (HttpUtil.isNetworkAvailable(appContext)) {
	    /*** request server */
	    try {
		responseString = HttpUtil.doPost(url, stringParams, params);
	    } catch (Exception e) {
		responseString = null;
	    }
	} else {
	    // No network leaves responseString null, so the final else also reports a request error
	    // and both notices fire.
	    ErrorNotifier.getInstance().notifyNoNetwork();
	}

	UpdateInfo updateInfo = null;
	if (responseString != null && !responseString.equals("")) {
	    if (!CommonInfo.isError(responseString)) {
		/* parse成功可否 */
		updateInfo = new Gson().fromJson(responseString, UpdateInfo.class);
		/* 最新バージョンかどうかを判定する */
		// A reply such as "null" parses to no object at all: reported as a parse error.
		if (updateInfo == null) {
		    ErrorNotifier.getInstance().notifyParseError();
		} else if (String.valueOf(localVersion).equalsIgnoreCase(updateInfo.getVersion())) {
		    ErrorNotifier.getInstance().notifyLatestVersion();
		    updateInfo = null;
		}
	    } else {
		/* サーバーではエラーが返された */
		try {
		    CommonInfo ci = new Gson().fromJson(responseString, CommonInfo.class);
		    ErrorNotifier.getInstance().dispatch(ci.getCode(), ci.getMsg());
		    updateInfo = null;
		} catch (Exception e) {
		    ErrorNotifier.getInstance().notifyParseError();
		    updateInfo = null;
		}
	    }
	} else {
	    ErrorNotifier.getInstance().notifyRequestError();
	    updateInfo = null;
	}
	return updateInfo;
    }

}
