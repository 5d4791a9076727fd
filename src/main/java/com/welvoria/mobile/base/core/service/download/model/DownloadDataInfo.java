/*
 * Persists one download task as a row of the DownloadDataInfo table through ActiveAndroid, holding
 * its source url, target path, file name, status, progress offset, total size and creation time.
 * Every column, numeric ones included, is stored as a String, so callers convert offsets and sizes
 * themselves. Saving and querying come from the Model base class.
 */
package com.welvoria.mobile.base.core.service.download.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@SuppressWarnings("serial")
@Table(name = "DownloadDataInfo")
public class DownloadDataInfo extends Model {
	
	@Column(name = "downloadStatus")
	private String downloadStatus;
	
	/**
	 * Held as text like the other numeric columns, so it must be parsed before any arithmetic or
	 * comparison with netFileTotalSize.
	 */
	@Column(name = "downloadOffset")
	private String downloadOffset;

	@Column(name = "netFileTotalSize")
	private String netFileTotalSize;
	
    @Column(name = "saveFilePath")
	private String saveFilePath;
	
	@Column(name = "url")
	private String url;
	
	/** The time the task was created, in milliseconds; DownloadDao.queryAll orders by it. */
	@Column(name = "downloadTime")
	private String downloadTime = String.valueOf(System.currentTimeMillis());

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setSaveFilePath(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}

	public final void setDownloadOffset(String downloadOffset) {
		this.downloadOffset = downloadOffset;
	}

	public final String getSaveFilePath() {
		return saveFilePath;
	}

	public final void setNetFileTotalSize(String netFileTotalSize) {
		this.netFileTotalSize = netFileTotalSize;
	}

	public final String getDownloadOffset() {
		return downloadOffset;
	}

	/**
	 * Accepts any string; this class checks no set of allowed status values.
	 */
	public final void setDownloadStatus(String status) {
		downloadStatus = status;
	}

	public final String getNetFileTotalSize() {
		return netFileTotalSize;
	}

	public final String getDownloadStatus()
	{
		return this.downloadStatus;
	}

	/**
	 * Declared after the accessors but still a mapped column.
	 */
	@Column(name = "fileName")
	private String fileName;

	public final String getFileName() {
		return fileName;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	
}
