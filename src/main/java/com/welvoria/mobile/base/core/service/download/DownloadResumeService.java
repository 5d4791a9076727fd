/*
 * An Android service whose onCreate starts a DownloadWorker thread; the volatile running flag is
 * the worker's loop condition and is cleared in onDestroy. Its save methods write a task's
 * progress or status through DownloadDao and replace downloadList with the reloaded table. The
 * notifying variants also broadcast the task on DOWNLOAD_ACTION. The worker and the response
 * handler share downloadList and currentTask through package access.
 */
package com.welvoria.mobile.base.core.service.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.welvoria.mobile.base.core.service.download.dao.DownloadDao;
import com.welvoria.mobile.base.core.service.download.model.DownloadDataInfo;

import java.util.List;

/**
 * <pre>
 * Description：断点下载服务。
 * 该服务默认的广播名为 action_downloadservice
 * </pre>
 * 
 */
public class DownloadResumeService extends Service {
	/** 作为广播action使用 */
	public static String DOWNLOAD_ACTION = "action_downloadservice";
	/**
	 * <pre>
	 * 下载线程每次循环的等待时间
	 * 单位：毫秒
	 * </pre>
	 */
	public static int SLEEP_INTERVAL = 1000;
	/** 同步键 */
	private String syncKey = "sync_key";
	/** 下载任务列表 */
	List<DownloadDataInfo> downloadList = null;
	/** 当前下载的任务 */
	DownloadDataInfo currentTask = null;
	/** 下载的工作线程 */
	private Thread workerThread = null;
	/** 线程是否在运行 */
	volatile boolean running = false;

	/**
	 * Description：广播通知任务状态
	 * 
	 * @param task
	 */
	private void broadcastStatus(DownloadDataInfo task) {
		// Receivers filter on DOWNLOAD_ACTION, and each extra is one of the task's string fields
		// under the key shown.
		Intent intent = new Intent(DOWNLOAD_ACTION);
		// 写入数据
		intent.putExtra("fileName", task.getFileName());
		intent.putExtra("url", task.getUrl());
		intent.putExtra("saveFilePath", task.getSaveFilePath());
		intent.putExtra("downloadStatus", task.getDownloadStatus());
		intent.putExtra("offset", task.getDownloadOffset());
		intent.putExtra("totalSize", task.getNetFileTotalSize());
		sendBroadcast(intent);
	}

	/**
	 * Description：保存进度，返回最新的任务列表
	 * 
	 * @param task
	 * @return
	 */
	public final List<DownloadDataInfo> saveProgress(DownloadDataInfo task) {
		// downloadList ends up null if the reload fails, because queryAll returns null on error.
		downloadList = null;
		// The returned instance is discarded; the DAO methods are static, so this call only
		// ensures the singleton exists.
		DownloadDao.getInstance();
		downloadList = DownloadDao.updateProgress(task);
		return downloadList;
	}

	/**
	 * Description：写入状态并发出状态变更广播
	 * 
	 * @param task
	 * @return
	 */
	public final List<DownloadDataInfo> setStatus(DownloadDataInfo task,
			String status) {
		downloadList = null;
		// Kept in the task too, so its next progress write and the broadcast carry the new status.
		task.setDownloadStatus(status);
		DownloadDao.getInstance();
		// Only the status column changes, matched by the save path and url pair; the offset and
		// total stay as stored.
		downloadList = DownloadDao.updateStatus(
				task.getSaveFilePath(), task.getUrl(), status);
		broadcastStatus(task);
		return downloadList;
	}

	/**
	 * Description：从数据库加载下载任务列表
	 */
	public final void loadTasks() {
		DownloadDao.getInstance();
		// Replaces the list with all rows ordered by downloadTime, or with null if the query
		// fails.
		downloadList = DownloadDao.queryAll();
	}

	/**
	 * Description：保存进度且发出状态变更广播
	 * 
	 * @param task
	 * @return
	 */
	public final List<DownloadDataInfo> saveProgressAndNotify(
			DownloadDataInfo task) {
		downloadList = null;
		DownloadDao.getInstance();
		downloadList = DownloadDao.updateProgress(task);
		broadcastStatus(task);
		return downloadList;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Log.e("DownloadService", "onCreate");
		// running must be true before the thread starts, or the worker's loop would exit at once.
		running = true;
		// 在线程不为空时，认为线程已启动
		if (workerThread == null) {
			running = true;
			// 开始运行下载线程。查询数据库有无数据，有则检测队列。没有则等待
			workerThread = new Thread(new DownloadWorker(this));
			// The worker gets this instance and reads its running flag and task list.
			workerThread.start();
		}
	}

	@Override
	public void onDestroy() {
		Log.e("DownloadService", "onDestroy");
		// Clearing running ends the worker's loop at its next check. The thread is also stopped
		// directly, and any exception from that is ignored.
		running = false;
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
		Log.e("DownloadService", "onStart");
	}

	/** 保存类单例对象 */
	private static DownloadResumeService instance;

	@Override
	public void sendBroadcast(Intent intent) {
		// Every broadcast, including status broadcasts, is logged here before it is delegated.
		Log.d("DownloadService",
				intent.getStringExtra("fileName") + " ## "
						+ intent.getStringExtra("downloadStatus") + " ## "
						+ intent.getStringExtra("offset") + "/"
						+ intent.getStringExtra("totalSize") + " :: "
						+ intent.getStringExtra("saveFilePath") + " @@@ "
						+ intent.getStringExtra("url"));
		super.sendBroadcast(intent);
	}
}
