/*
 * Main loop of the service's worker thread, which runs while service.running holds. Each pass
 * reloads tasks and picks the first one, in downloadTime order, whose status is error, downloading
 * or waiting. It marks that task downloading and issues a ranged GET from its saved offset with a
 * DownloadResponseHandler, then sleeps SLEEP_INTERVAL milliseconds.
 */
package com.welvoria.mobile.base.core.service.download;

import com.welvoria.mobile.base.core.error.ErrorNotifier;
import com.welvoria.mobile.base.core.net.http.HttpUtil;
import com.welvoria.mobile.base.core.service.download.model.DownloadDataInfo;

import java.util.LinkedHashMap;

final class DownloadWorker implements Runnable {
	final DownloadResumeService service;

	DownloadWorker(DownloadResumeService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// 在线程外层做循环，直到服务停止
		while (service.running) {
			service.loadTasks();

			// 检查应用上下文，不可用时终止服务
			try {
				// Probes the application context; if that throws, the service is torn down.
				service.getApplicationContext().getApplicationInfo();
			} catch (Exception e) {
				e.printStackTrace();
				// 终止服务
				service.onDestroy();
				service.stopSelf();
			}

			// Reset on each pass so a task chosen in an earlier loop is not reused.
			service.currentTask = null;
			// 从下载任务集中找到一个下载状态为 status_error或status_downloading 或 status_waiting的任务
			if (service.downloadList != null && service.downloadList.size() > 0) {
				for (int i = 0; i < service.downloadList.size(); i++) {
					DownloadDataInfo dd = service.downloadList.get(i);
					String status = dd.getDownloadStatus();
					// Status is compared ignoring case, and a null status is skipped. Because the
					// first match wins, later tasks wait until earlier ones leave these three
					// statuses.
					if (status != null
							&& (status
									.equalsIgnoreCase("status_error")
									|| status
											.equalsIgnoreCase("status_downloading") || status
										.equalsIgnoreCase("status_waiting"))) {
						service.currentTask = dd;
						break;
					}
				}
			}

			if (service.currentTask != null) {
				// The status is set before the request, so listeners hear "downloading" through
				// the broadcast.
				service.setStatus(service.currentTask,
						"status_downloading");
				DownloadDataInfo task = service.currentTask;
				try {
					LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
					// An open-ended range from the saved offset; for example, offset "1000" gives
					// "bytes=1000-".
					headers.put("Range",
							"bytes=" + task.getDownloadOffset() + "-");
					if (HttpUtil.isNetworkAvailable(service
							.getApplicationContext())) {
						HttpUtil.get(task.getUrl(), headers,
								new DownloadResponseHandler(service, task));
					} else {
						// With no network, the task stays downloading and is retried on the next
						// pass.
						ErrorNotifier.getInstance().notifyNoNetwork();
					}
				} catch (Exception e) {
					e.printStackTrace();
					service.setStatus(service.currentTask,
							"status_error");
				}
			}

			// 进行休息等待
			try {
				// An interrupted sleep is ignored and the loop continues.
				Thread.sleep(DownloadResumeService.SLEEP_INTERVAL);
			} catch (Exception ex) {
			}
		}
	}
}
