package com.welvoria.mobile.base.core.service.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.welvoria.mobile.base.core.service.download.DownloadResumeService;
import com.welvoria.mobile.base.core.service.download.model.DownloadDataInfo;

/**
 * Shows a newer version; its update button hands the APK to DownloadResumeService, which saves it as
 * <external storage>/INSTALL_DIR/<latestApkSavePath>.apk.
 */
public class UpdateApkDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final UpdateInfo updateInfo;
    private final String latestApkSavePath;

    public UpdateApkDialog(Activity activity, UpdateInfo updateInfo, DialogInterface.OnClickListener cancelClickListener,
	    String latestApkSavePath) {
	super(activity);
	this.activity = activity;
	this.updateInfo = updateInfo;
	this.latestApkSavePath = latestApkSavePath;
	setTitle("发现新版本");
	setMessage(updateInfo.getDescription());
	setButton(BUTTON_POSITIVE, "立即更新", this);
	// A forced update can only be taken.
	if (!updateInfo.getForced().booleanValue())
	    setButton(BUTTON_NEGATIVE, "以后再说", cancelClickListener);
	// Forced also blocks dismissal by the back key; forced must not be null here, as it is
	// unboxed.
	setCancelable(!updateInfo.getForced().booleanValue());
    }

    /**
     * Update button: stores a waiting download task and starts the download service.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
	// Only the update button uses this listener, so which is not checked.
	DownloadDataInfo task = new DownloadDataInfo();
	task.setFileName(latestApkSavePath + ".apk");
	task.setUrl(updateInfo.getUrl());
	// E.g. latestApkSavePath "latest" gives <external storage>/download/latest.apk.
	task.setSaveFilePath(Environment.getExternalStorageDirectory() + UpdateService.INSTALL_DIR + "/" + task.getFileName());
	// A fresh task: nothing downloaded yet and no size known.
	task.setDownloadOffset("0");
	task.setNetFileTotalSize("0");
	task.setDownloadStatus("status_waiting");
	// Saved before the service starts, so the task exists when the service looks for work.
	task.save();
	activity.startService(new Intent(activity, DownloadResumeService.class));
    }
}
