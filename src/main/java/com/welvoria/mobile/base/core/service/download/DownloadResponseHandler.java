/*
 * Writes the body of a ranged HTTP response into a ".tmp" file beside the task's save path,
 * appending from the task's stored offset, and renames it to the save path once the offset reaches
 * the total size. onResponse reads the total from the Content-Range header and prepares the temp
 * file. It then hands the stream to writeStream, which advances the offset and saves it through
 * the service after each chunk. Error and finish statuses go through saveProgressAndNotify, so
 * listeners also get a broadcast.
 */
package com.welvoria.mobile.base.core.service.download;

import android.util.Log;

import com.welvoria.mobile.base.core.net.http.HttpResponseCallback;
import com.welvoria.mobile.base.core.service.download.model.DownloadDataInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;

final class DownloadResponseHandler implements HttpResponseCallback {
	private final DownloadDataInfo task;
	final DownloadResumeService service;

	DownloadResponseHandler(DownloadResumeService service,
			DownloadDataInfo task) {
		this.service = service;
		this.task = task;
	}

	private boolean writeStream(InputStream stream, DownloadDataInfo task,
			FileOutputStream outputStream) {
		// A 32 KB buffer; because progress is saved after every read, a smaller buffer means more
		// database writes.
		final byte[] buffer = new byte[32 * 1024];
		int bytesRead = 0;
		boolean finishFlag = false;
		// Offsets and sizes are kept as decimal strings, and parseLong throws
		// NumberFormatException on anything non-numeric.
		long offset = Long.parseLong(task.getDownloadOffset());
		long totalSize = Long.parseLong(task.getNetFileTotalSize());

		// Copying is skipped only when a nonzero offset already equals the total; for example,
		// offset 500 of 500 goes straight to the finish check.
		if (offset == 0 || offset != totalSize) {
			// Bytes are copied when offset <= totalSize, so a new download (offset 0) is written too.
			if (offset <= totalSize) {
				try {
					// 循环读取网络数据并写入文件缓存
					while (((bytesRead = stream.read(buffer)) != -1)) {
						outputStream.write(buffer, 0, bytesRead);
						// The offset is re-read from the task on each chunk, so 65536 plus a
						// 32768-byte read stores "98304".
						task.setDownloadOffset(String.valueOf(Long
								.parseLong(task.getDownloadOffset())
								+ bytesRead));
						// Progress is saved per chunk so that the worker's next Range header
						// resumes after the last byte written.
						service.saveProgress(task);
					}
				} catch (Exception ex) {
					// A read or write failure marks the task as error, and the worker later picks
					// error tasks up again from the saved offset.
					task.setDownloadStatus("status_error");
					service.saveProgressAndNotify(task);
					ex.printStackTrace();
				}
			}
		}
		// If the offset overshoots the total, it is reset to 0. On the next pass onResponse then
		// deletes and recreates the temp file and the download starts over.
		if (Long.parseLong(task.getDownloadOffset()) > Long.parseLong(task
				.getNetFileTotalSize())) {
			task.setDownloadOffset("0");
			service.saveProgressAndNotify(task);
		} else if (Long.parseLong(task.getDownloadOffset()) >= Long
				.parseLong(task.getNetFileTotalSize())) {
			finishFlag = true;
		}
		return finishFlag;
	}

	@Override
	public final void onResponse(HttpResponse response) {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;

		try {
			// If the content can't be obtained, inputStream stays null and the response is dropped
			// without any status change.
			inputStream = response.getEntity().getContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (inputStream != null) {
			String contentRange = null;
			try {
				contentRange = response.getFirstHeader("Content-Range")
						.getValue();
			} catch (Exception e) {
			}
			// The lookup is retried in lowercase. A missing header makes getValue throw, and that
			// exception is swallowed, leaving contentRange null.
			if (contentRange == null) {
				try {
					contentRange = response.getFirstHeader("content-range")
							.getValue();
				} catch (Exception e) {
				}
			}

			boolean finish = false;
			// Without Content-Range nothing is written, and the task keeps its status for the
			// worker's next pass.
			if (contentRange != null) {
				Log.d("DownloadService", "content-range: " + contentRange);

				// The total comes from the text after the last "/"; for example, "bytes
				// 1000-4999/5000" gives 5000.
				long dataLength = Long.parseLong(contentRange
						.substring(contentRange.indexOf("/") + 1));
				// The stored total follows the server's value, so the finish check compares
				// against the real size.
				if (Long.parseLong(task.getNetFileTotalSize()) != dataLength) {
					task.setNetFileTotalSize(String.valueOf(dataLength));
					service.saveProgress(task);
				}

				// 定义一个临时文件
				File tempFile = new File(task.getSaveFilePath() + ".tmp");
				// 判断文件是否存在，如果不存在则在相应目录下创建一个空文件，以便写入
				if (!tempFile.getParentFile().exists()) {
					tempFile.getParentFile().mkdirs();
				}
				if (!tempFile.exists()) {
					try {
						tempFile.createNewFile();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (tempFile.exists()
						&& task.getDownloadOffset().equalsIgnoreCase("0")) {
					// 当下载位置为0时，则删除旧文件并重新创建
					tempFile.delete();
					try {
						tempFile.createNewFile();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					// Append mode puts new bytes after those already on disk from earlier passes.
					outputStream = new FileOutputStream(tempFile, true);
					finish = writeStream(inputStream, task, outputStream);
					if (finish) {
						try {
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						File save = new File(task.getSaveFilePath());
						if (save.exists()) {
							// An existing file at the save path is removed before the temp file is
							// renamed onto it.
							save.delete();
						}
						if (tempFile.renameTo(new File(task.getSaveFilePath()))) {
							task.setDownloadStatus("status_finish");
							service.saveProgressAndNotify(task);
						} else {
							// If the rename fails, the task keeps its status and the temp file
							// stays where it is.
							Log.d("DownloadService", "rename: false");
						}
						// Set to null so the finally block doesn't close the stream a second time.
						outputStream = null;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					task.setDownloadStatus("status_error");
					service.saveProgressAndNotify(task);
				} finally {
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
