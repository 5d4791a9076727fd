/*
 * Static ActiveAndroid queries over the DownloadDataInfo table. Updates match rows by the save
 * path and url pair, then return the whole table ordered by downloadTime. Exceptions are printed
 * and swallowed, so a failed update still returns the list, and a failed query returns null.
 */
package com.welvoria.mobile.base.core.service.download.dao;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.welvoria.mobile.base.core.service.download.model.DownloadDataInfo;

import java.util.List;

/**
 * <pre>
 * Description：下载信息数据获取类
 * </pre>
 */
public final class DownloadDao {

	/** 同步锁 */
	private static String syncLock = "sync_key";
	/** 实例对象 */
	private static DownloadDao instance = null;

	private DownloadDao() {
	};

	/**
	 * DAO名称
	 */
	private String daoName = "DownloadDataDao";

	/**
	 * 获取实例，不需要外部同步了
	 * 
	 * @return
	 */
	public static DownloadDao getInstance() {
		// Creation is guarded by the static string lock, so at most one instance is made.
		synchronized (syncLock) {
			if (instance == null) {
				instance = new DownloadDao();
			}
			return instance;
		}
	}

	/**
	 * Description：更新下载进度，返回全部任务
	 * 
	 * @param task
	 * @return
	 */
	public static List<DownloadDataInfo> updateProgress(DownloadDataInfo task) {
		try {
			// Offset, total and status are written together, so the caller must have updated all
			// three on the task first.
			new Update(DownloadDataInfo.class)
					.set("downloadOffset=? , netFileTotalSize=? , downloadStatus=?",
							task.getDownloadOffset(),
							task.getNetFileTotalSize(),
							task.getDownloadStatus())
					.where("saveFilePath=? and url=?",
							task.getSaveFilePath(), task.getUrl()).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return queryAll();
	}

	/**
	 * Description：更新状态，返回全部任务
	 * 
	 * @param saveFilePath
	 * @param url
	 * @param status
	 * @return
	 */
	public static List<DownloadDataInfo> updateStatus(String saveFilePath,
			String url, String status) {
		try {
			new Update(DownloadDataInfo.class)
					.set("downloadStatus=?", status)
					.where("saveFilePath=? and url=?", saveFilePath, url)
					.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return queryAll();
	}

	public static List<DownloadDataInfo> queryAll() {
		List<DownloadDataInfo> downloadList = null;
		try {
			From dataFrom = new Select().from(DownloadDataInfo.class);
			// No direction is given, so SQL's default ascending order applies: oldest downloadTime
			// first.
			dataFrom.orderBy("downloadTime");
			downloadList = dataFrom.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// null when the select threw.
		return downloadList;
	}
}
