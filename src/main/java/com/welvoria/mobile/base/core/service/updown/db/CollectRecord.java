/*
 * Stores, through ActiveAndroid, one queued file per row of the CollectRecord table, with the form
 * fields sent for it and its upload status. Each field maps to a column of the same name, except
 * uid, which is stored as userId. Only uid, collectTime, uploadStatus and filePath have setters.
 * The other fields have getters only, so in this class they get their values only when a row is
 * loaded. Every value is a string, including the coordinates and the time.
 */
package com.welvoria.mobile.base.core.service.updown.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One file waiting for UpdownService: the form fields CollectPayload sends, the file and its upload status.
 */
@Table(name = "CollectRecord")
public class CollectRecord extends Model {

	/**
	 * Queries must use the column name userId, not the field name uid.
	 */
	@Column(name = "userId")
	private String uid;// user id, queried by CollectDataDao

	@Column(name = "collectTime")
	private String collectTime;// collect time, the upload order

	/**
	 * Stored as free text; the class accepts any string, not just the four listed.
	 */
	@Column(name = "uploadStatus")
	private String uploadStatus;// status_waiting, status_uploading, status_error or status_finish

	@Column(name = "filePath")
	private String filePath;// the file to upload

	@Column(name = "uploadUrl")
	private String uploadUrl;// blank: UpdownService.baseUrl is used

	@Column(name = "fileTitle")
	private String fileTitle;

	@Column(name = "fileImageName")
	private String fileImageName;

	@Column(name = "fileAudioName")
	private String fileAudioName;

	@Column(name = "fileVideoName")
	private String fileVideoName;

	@Column(name = "fileTextName")
	private String fileTextName;

	/**
	 * Latitude and longitude are kept as text and are not checked as numbers.
	 */
	@Column(name = "locationLatitude")
	private String locationLatitude;

	@Column(name = "locationLongitude")
	private String locationLongitude;

	@Column(name = "ext1")
	private String ext1;

	@Column(name = "ext2")
	private String ext2;

	/**
	 * The task fields, like the others without setters, are only read here.
	 */
	@Column(name = "taskId")
	private String taskId;

	@Column(name = "taskName")
	private String taskName;

	@Column(name = "taskNote")
	private String taskNote;

	@Column(name = "taskType")
	private String taskType;

	@Column(name = "taskCode")
	private String taskCode;

	@Column(name = "deviceId")
	private String deviceId;

	public final String getUid() {
		return uid;
	}

	/**
	 * Setters change only this object; the row changes when Model.save() is called.
	 */
	public final void setUid(String uid) {
		this.uid = uid;
	}

	public final String getCollectTime() {
		return collectTime;
	}

	public final void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}

	public final String getUploadStatus() {
		return uploadStatus;
	}

	/**
	 * No check is made on the value, so any string, including null, is stored.
	 */
	public final void setUploadStatus(String uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final String getUploadUrl() {
		return uploadUrl;
	}

	public final String getFileTitle() {
		return fileTitle;
	}

	public final String getFileImageName() {
		return fileImageName;
	}

	public final String getFileAudioName() {
		return fileAudioName;
	}

	public final String getFileVideoName() {
		return fileVideoName;
	}

	public final String getFileTextName() {
		return fileTextName;
	}

	public final String getLocationLatitude() {
		return locationLatitude;
	}

	public final String getLocationLongitude() {
		return locationLongitude;
	}

	public final String getExt1() {
		return ext1;
	}

	public final String getExt2() {
		return ext2;
	}

	public final String getTaskId() {
		return taskId;
	}

	public final String getTaskName() {
		return taskName;
	}

	public final String getTaskNote() {
		return taskNote;
	}

	public final String getTaskType() {
		return taskType;
	}

	public final String getTaskCode() {
		return taskCode;
	}

	public final String getDeviceId() {
		return deviceId;
	}
}
