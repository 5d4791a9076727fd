/*
 * Copies the upload-relevant fields of a CollectRecord into a serializable snapshot and turns them
 * into the text form fields sent with the file upload. fromRecord fills the private constructor.
 * toMap emits lowercase keys in a fixed order, skipping null values and including the task fields
 * according to taskType. UpdownService.upload uses the two together.
 */
package com.welvoria.mobile.base.core.service.updown.model;

import com.welvoria.mobile.base.core.service.updown.db.CollectRecord;

import java.io.Serializable;
import java.util.LinkedHashMap;

public final class CollectPayload implements Serializable {
	private String uId = null;// 用户id
	private String collectTime = null;// 采集时间都可变化

	private String fileTitle = null;// 文件标题
	private String fileImageName = null;// 图片文件按英文分号做区分
	private String fileAudioName = null;// 音频文件按英文分号做区分
	private String fileVideoName = null;// 视频文件按英文分号做区分
	private String fileTextName = null;// 文本文件按英文分号做区分

	private String locationLatitude = null;// 位置信息（纬度）
	private String locationLongitude = null;// 位置信息（经度）

	private String ext1 = null;// 扩展属性１
	private String ext2 = null;// 扩展属性２

	private String taskType = null;

	/* task model */
	private String taskId = null;// 任务编号(远程)

	/* composite model */
	private String taskName = null;
	private String taskNote = null;
	private String taskCode = null;

	private String deviceId = null;
	private String uploadUrl = null;

	public CollectPayload() {
	}

	/**
	 * Parameter order puts taskType after taskNote, unlike the field order; fromRecord passes the
	 * getters in this same order, so changing one means changing the other.
	 */
	private CollectPayload(String uId, String collectTime, String fileTitle, String fileImageName, String fileAudioName,
			String fileVideoName, String fileTextName, String locationLatitude, String locationLongitude, String ext1,
			String ext2, String taskId, String taskName, String taskNote, String taskType, String taskCode,
			String deviceId, String uploadUrl)

	{
		this.uId = uId;
		this.collectTime = collectTime;

		this.fileTitle = fileTitle;
		this.fileImageName = fileImageName;
		this.fileAudioName = fileAudioName;
		this.fileVideoName = fileVideoName;
		this.fileTextName = fileTextName;

		this.locationLatitude = locationLatitude;
		this.locationLongitude = locationLongitude;

		this.ext1 = ext1;
		this.ext2 = ext2;

		this.taskId = taskId;

		this.taskName = taskName;
		this.taskNote = taskNote;
		this.taskType = taskType;
		this.taskCode = taskCode;

		this.deviceId = deviceId;
		this.uploadUrl = uploadUrl;

	}

	/**
	 * A null record gives a null payload rather than an empty one.
	 */
	public static CollectPayload fromRecord(CollectRecord record) {
		CollectPayload payload = null;
		if (record != null) {
			payload = new CollectPayload(record.getUid(), record.getCollectTime(), record.getFileTitle(), record.getFileImageName(),
					record.getFileAudioName(), record.getFileVideoName(), record.getFileTextName(), record.getLocationLatitude(),
					record.getLocationLongitude(), record.getExt1(), record.getExt2(), record.getTaskId(), record.getTaskName(),
					record.getTaskNote(), record.getTaskType(), record.getTaskCode(), record.getDeviceId(), record.getUploadUrl());
		}
		return payload;
	}

	public final LinkedHashMap<String, String> toMap()

	{
		// LinkedHashMap keeps insertion order, so fields are sent as uid, collecttime, the file
		// names, coordinates, ext1, ext2, then the task block.
		LinkedHashMap<String, String> tempMap = new LinkedHashMap<String, String>();
		if (this.uId != null) {
			// toLowerCase makes every key lowercase, so "uId" is sent as "uid" and "collectTime"
			// as "collecttime".
			tempMap.put("uId".toLowerCase(), this.uId);
		}
		if (this.collectTime != null) {
			tempMap.put("collectTime".toLowerCase(), this.collectTime);
		}

		if (this.fileTitle != null) {
			tempMap.put("fileTitle".toLowerCase(), this.fileTitle);
		}
		if (this.fileImageName != null) {
			tempMap.put("fileImageName".toLowerCase(), this.fileImageName);
		}
		if (this.fileAudioName != null) {
			tempMap.put("fileAudioName".toLowerCase(), this.fileAudioName);
		}
		if (this.fileVideoName != null) {
			tempMap.put("fileVideoName".toLowerCase(), this.fileVideoName);
		}
		if (this.fileTextName != null) {
			tempMap.put("fileTextName".toLowerCase(), this.fileTextName);
		}

		if (this.locationLatitude != null) {
			tempMap.put("locationLatitude".toLowerCase(), this.locationLatitude);
		}
		if (this.locationLongitude != null) {
			tempMap.put("locationLongitude".toLowerCase(), this.locationLongitude);
		}

		if (this.ext1 != null) {
			tempMap.put("ext1".toLowerCase(), this.ext1);
		}
		if (this.ext2 != null) {
			tempMap.put("ext2".toLowerCase(), this.ext2);
		}

		/* 判断任务类型 */
		if (this.taskType != null) {
			tempMap.put("tasktype".toLowerCase(), this.taskType);
			/* 公共参数 */
			if (this.deviceId != null) {
				tempMap.put("deviceid".toLowerCase(), this.deviceId);
			}
			if (this.uploadUrl != null) {
				tempMap.put("uploadurl".toLowerCase(), this.uploadUrl);
			}

			// Type "0" adds only taskid, and type "1" adds taskname, tasknote and taskcode but
			// never taskid. Any other type sends only the common fields. For example, taskType "1"
			// with taskId "7" and taskName "A" gives tasktype and taskname but no taskid.
			if (this.taskType.equalsIgnoreCase("0")) {
				if (this.taskId != null) {
					tempMap.put("taskid".toLowerCase(), this.taskId);
				}
			} else if (this.taskType.equalsIgnoreCase("1")) {
				if (this.taskName != null) {
					tempMap.put("taskname".toLowerCase(), this.taskName);
				}
				if (this.taskNote != null) {
					tempMap.put("tasknote".toLowerCase(), this.taskNote);
				}
				if (this.taskCode != null) {
					tempMap.put("taskcode".toLowerCase(), this.taskCode);
				}
			}
		}

		// An all-null payload yields an empty map.
		return tempMap;

	}


}
