/*
 * Android service that uploads locally collected records in the background. onCreate starts one
 * SyncWorker thread, which calls loadData, upload and updateStatus. updateStatus writes the new
 * status through CollectDataDao, reloads the list and broadcasts the change. Configuration comes
 * from the static baseUrl, userId and syncInterval; loadData reads userId as soon as the worker
 * starts.
 */
package com.welvoria.mobile.base.core.service.updown;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.welvoria.mobile.base.core.error.ErrorNotifier;
import com.welvoria.mobile.base.core.net.http.HttpUtil;
import com.welvoria.mobile.base.core.service.updown.db.CollectDataDao;
import com.welvoria.mobile.base.core.service.updown.db.CollectRecord;
import com.welvoria.mobile.base.core.service.updown.model.CollectPayload;

import java.util.LinkedHashMap;
import java.util.List;

public class UpdownService extends Service {
	public static String ACTION_UPDOWN_SERVICE = "action_updownservice";
	public static String ACTION_COMPLETE_DOWNLOAD = "action_updownservice_completdonwload";
	public static String baseUrl = null;
	public static String userId = null;
	public static int syncInterval = 1000;
	/**
	 * A string literal, interned by Java, so this lock is the same object as CollectDataDao's
	 * "sync_key" lock.
	 */
	private String syncLock = "sync_key";

	private static UpdownService instance;

	List<CollectRecord> collectDataList = null;
	CollectRecord currentData = null;

	private Thread workerThread = null;
	/**
	 * volatile so the worker thread sees onDestroy clearing it.
	 */
	volatile boolean running = false;

	final String upload(CollectRecord fileInfo) {
		String result = null;

		// 设置FORM文件
		LinkedHashMap<String, String> textParams = CollectPayload.fromRecord(fileInfo).toMap();

		/* send request */
		Context appContext = getApplicationContext();
		if (HttpUtil.isNetworkAvailable(appContext)) {
			try {
				// A non-blank per-record uploadUrl wins over baseUrl. Either way the path ends in
				// /uid/collectTime; for example uid "u1" and collectTime "42" give base +
				// "/u1/42".
				if (fileInfo.getUploadUrl() != null && !fileInfo.getUploadUrl().trim().equalsIgnoreCase("")) {
					result = HttpUtil.uploadFile(fileInfo.getUploadUrl().trim() + "/" + fileInfo.getUid() + "/" + fileInfo.getCollectTime(), fileInfo.getFilePath(),
							textParams);
				} else {
					result = HttpUtil.uploadFile(baseUrl + "/" + fileInfo.getUid() + "/" + fileInfo.getCollectTime(), fileInfo.getFilePath(), textParams);
				}
			} catch (Exception e) {
			}
		} else {
			ErrorNotifier.getInstance().notifyNoNetwork();
		}
		// Null covers no network, a thrown upload and a null reply alike; SyncWorker marks each of
		// these status_error.
		if (result == null) return null;

		return result;
	}

	public final List<CollectRecord> updateStatus(CollectRecord theFile, String statusType) {
		collectDataList = null;// 强制sql返回新数据;
		synchronized (syncLock) {
			// Expired pooled connections are closed only when the record being updated is the one
			// the worker is handling, matched on uid and collectTime ignoring case.
			if (currentData != null && currentData.getUid() != null
					&& currentData.getUid().equalsIgnoreCase(theFile.getUid()) && currentData.getCollectTime() != null
					&& currentData.getCollectTime().equalsIgnoreCase(theFile.getCollectTime())) {
				try {
					HttpUtil.getConnectionManager().closeExpiredConnections();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}// end of lock
		collectDataList = CollectDataDao.getInstance()
				.updateUploadStatus(theFile.getUid(), theFile.getCollectTime(), statusType);

		// 发送上传状态变化的广播信息
		Intent intent = new Intent(ACTION_UPDOWN_SERVICE);
		sendBroadcast(intent);

		/* 可在Fragment中监听该广播做自己的逻辑 */
		if (statusType.equalsIgnoreCase("status_finish")) {
			Intent goodFinish = new Intent(ACTION_COMPLETE_DOWNLOAD);
			goodFinish.putExtra("filepath", theFile.getFilePath());
			sendBroadcast(goodFinish);
		}

		return collectDataList;

	}

	public final void loadData() {
		collectDataList = CollectDataDao.getInstance().queryByUserId(userId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable; the service is driven only by start and stop.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();// Service类的onCreate(),做一些必要数据的初始化
		instance = this;
		/* 重设参数 */
		Log.e("UpdownService", "onCreate");
		running = true;
		
		if (workerThread == null) {
			running = true;
			workerThread = new Thread(new SyncWorker(this));// 新建一个线程
			workerThread.start();// 启动该线程
		}
	}

	@Override
	public void onDestroy() {
		Log.e("UpdownService", "onDestroy");
		running = false;
		// 资源回收
		instance = null;
		running = false;
		try {
			workerThread.stop();
		} catch (Exception e) {
			
		} finally {
			workerThread = null;
		}
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.e("UpdownService", "onStart");
	}

	@Override
	public void sendBroadcast(Intent intent) {
		Log.e("UpdownService", intent.getAction());
		super.sendBroadcast(intent);
	}

}
