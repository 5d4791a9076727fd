/*
 * Runs the upload loop for UpdownService on its own thread, reading and writing the service's
 * collectDataList, currentData and running fields directly. Each pass picks the first pending
 * record, marks it uploading, uploads it and stores the outcome. It then sleeps syncInterval
 * milliseconds, repeating until running turns false.
 */
package com.welvoria.mobile.base.core.service.updown;

import android.util.Log;

import com.welvoria.mobile.base.core.service.updown.db.CollectRecord;

final class SyncWorker implements Runnable {

	final UpdownService service;

	SyncWorker(UpdownService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.loadData();// check 数据库
		while (service.running) {// 如果 UpdownService 的running成员变量为真
			try {

				// Touching the application context checks that the service is still usable; if
				// that throws, the service tears itself down, which clears running and ends the
				// loop after this pass.
				service.getApplicationContext().getApplicationInfo();
			} catch (Exception e) {

				e.printStackTrace();
				service.onDestroy();
				service.stopSelf();
			}

			// 查找第一个处于等待、上传中或失败状态的任务
			service.currentData = null;// 先清空当前任务
			if (service.collectDataList != null && service.collectDataList.size() > 0) {
				// The list comes from queryByUserId ordered by collectTime, so the oldest pending
				// record is chosen; failed and uploading records qualify too, so they are retried
				// on later passes.
				for (int i = 0; i < service.collectDataList.size(); i++) {// 循环查找待上传的任务
					CollectRecord fileInfo = service.collectDataList.get(i);

					String upstatus = fileInfo.getUploadStatus();
					if (upstatus != null
							&& (upstatus.equalsIgnoreCase("status_error")
									|| upstatus.equalsIgnoreCase("status_uploading") || upstatus
										.equalsIgnoreCase("status_waiting"))
							&& service.currentData == null) {// 说明在等待+上传失败的状态
						service.currentData = fileInfo;
						Log.e("UpdownService", " # getFLI_status:" + service.currentData.getUploadStatus());
						Log.e("UpdownService", " # getFLI_uid:" + service.currentData.getUid());
						Log.e("UpdownService", " # getFLI_collecttime:" + service.currentData.getCollectTime());
						Log.e("UpdownService", " # getFLI_filePath:" + service.currentData.getFilePath());
						break;
					}
				}
			}

			// 找到待上传的任务
			if (service.currentData != null) {
				// 标记为上传中

				service.updateStatus(service.currentData, "status_uploading");

				try {

					String rtnString = service.upload(service.currentData);
					/* 判断上传返回值 */

					if (rtnString != null) {
						// Any other non-null reply leaves the record in status_uploading, so it is
						// selected and sent again on the next pass.
						if (rtnString.equalsIgnoreCase("status_error")
								|| rtnString.equalsIgnoreCase("status_exception")) {
							service.updateStatus(service.currentData,
									"status_error");
						} else if (rtnString.equalsIgnoreCase("status_finish")) {
							service.updateStatus(service.currentData,
									"status_finish");
						}
					} else {

						service.updateStatus(service.currentData,
								"status_error");
					}

				} catch (Exception e) {
					e.printStackTrace();

					service.updateStatus(service.currentData, "status_error");
				}
			}

			/* 休眠syncInterval毫秒后，再次检查一遍有没有新的数据上传 */
			try {

				Thread.sleep(UpdownService.syncInterval);
			} catch (Exception e) {
			}
		}// 判断代码结束
	}

}
