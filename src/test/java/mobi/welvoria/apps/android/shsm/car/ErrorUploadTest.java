package mobi.welvoria.apps.android.shsm.car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import com.welvoria.mobile.base.core.error.CrashHandler;
import com.welvoria.mobile.base.core.error.ErrorNotifier;
import com.welvoria.mobile.base.core.service.updown.UpdownService;
import com.welvoria.mobile.base.core.service.updown.db.CollectDataDao;
import com.welvoria.mobile.base.core.service.updown.db.CollectRecord;

import mobi.welvoria.adapter.android.shsm.config.AppConfig;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * The base library's error toasts (ErrorNotifier), the crash toast of the
 * CrashHandler that MapApplication registers, and UpdownService's upload of stored records.
 */
public class ErrorUploadTest extends AppTestBase {

	@Test
	public void baseLibraryNotifierShowsItsTexts() throws Exception {
		// the base library's notifier shows nothing until it has a context
		ErrorNotifier.getInstance().notifyNoNetwork();
		// Idling runs any posted toast first, so the negative check is not passed just because the
		// toast is still queued.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowToast.showedToast("当前无网络连接"));
		ErrorNotifier.getInstance().setContext(app());
		ErrorNotifier.getInstance().notifyParseError();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("返回数据解析错误"));
	}

	@Test
	public void mainThreadCrashShowsCrashToast() throws Exception {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// The message argument prints the handler actually installed if the check fails.
		assertTrue(String.valueOf(handler), handler instanceof CrashHandler);
		new Handler(Looper.getMainLooper()).post(() -> {
			throw new IllegalStateException("boom");
		});
		try {
			// Robolectric's idle rethrows the runnable's exception on the test thread instead of
			// ending a thread, so the test passes it to the handler itself.
			shadowOf(Looper.getMainLooper()).idle();
			fail("the main thread did not throw");
		} catch (IllegalStateException e) {
			// what the VM does with an exception that ends the main thread's loop
			handler.uncaughtException(Thread.currentThread(), e);
		}
		assertTrue(ShadowToast.showedToast("很抱歉，程序出现异常，即将退出:\r\nboom"));
		// ShadowProcess records the kill rather than ending the test's JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void storedRecordsAreUploadedAndMarkedFinished() throws Exception {
		Context context = app();
		File dir = context.getFilesDir();
		// The second file is 70000 bytes of the value 7, far longer than the first; both are
		// compared byte for byte on the server later.
		byte[][] data = { "photo-1".getBytes(StandardCharsets.UTF_8), new byte[70000] };
		Arrays.fill(data[1], (byte) 7);
		Files.write(new File(dir, "20240501080000.jpg").toPath(), data[0]);
		Files.write(new File(dir, "20240501080500.jpg").toPath(), data[1]);
		// a later record whose file is gone fails (status_exception → status_error) and is retried
		CollectRecord gone = new CollectRecord();
		gone.setUid("u1001");
		gone.setCollectTime("20240501090000");
		// This file is never written, so the record points at nothing.
		gone.setFilePath(new File(dir, "gone.jpg").getPath());
		gone.setUploadStatus("status_waiting");
		gone.save();

		// README example
		UpdownService.userId = "u1001";
		// The service reads these static fields for the user and the upload address.
		UpdownService.baseUrl = AppConfig.baseUrl + "/upload";
		for (String time : new String[] { "20240501080000", "20240501080500" }) {
			CollectRecord record = new CollectRecord();
			record.setUid(UpdownService.userId); record.setCollectTime(time);
			record.setFilePath(new File(dir, time + ".jpg").getPath());
			record.setUploadStatus("status_waiting");
			record.save();
		}
		// Under Robolectric startService only records the intent; the next lines build the service
		// from it and run onCreate and onStartCommand.
		context.startService(new Intent(context, UpdownService.class));

		ServiceController<UpdownService> service = Robolectric.buildService(UpdownService.class,
				shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
		List<String> expected = Arrays.asList("status_finish", "status_finish", "status_error");
		try {
			// The upload finishes off the test thread, so this polls up to 150 times at 100 ms,
			// about 15 seconds; destroy runs in finally even if the wait fails.
			for (int i = 0; i < 150 && !expected.equals(statuses()); i++) {
				Thread.sleep(100);
			}
		} finally {
			service.destroy();
		}
		assertEquals(expected, statuses());
		// start() returns the running server; its store keeps each received upload by user id and
		// collect time.
		Store store = StandInServer.start().store();
		for (int i = 0; i < 2; i++) {
			String time = i == 0 ? "20240501080000" : "20240501080500";
			Store.Upload upload = store.upload("u1001", time);
			assertArrayEquals(data[i], upload.data);
			assertEquals(time + ".jpg", upload.fileName);
			assertEquals("u1001", upload.fields.get("uid"));
			assertEquals(time, upload.fields.get("collecttime"));
		}
		// The record whose file is missing stored nothing on the server.
		assertNull(store.upload("u1001", "20240501090000"));
		List<String> finished = new ArrayList<String>();
		// Each finished upload broadcasts ACTION_COMPLETE_DOWNLOAD with its file path; the record
		// that failed sends none.
		for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
			if (UpdownService.ACTION_COMPLETE_DOWNLOAD.equals(intent.getAction())) {
				finished.add(new File(intent.getStringExtra("filepath")).getName());
			}
		}
		assertEquals(Arrays.asList("20240501080000.jpg", "20240501080500.jpg"), finished);
	}

	private static List<String> statuses() {
		List<String> statuses = new ArrayList<String>();
		for (CollectRecord record : CollectDataDao.getInstance().queryByUserId("u1001")) {
			statuses.add(record.getUploadStatus());
		}
		return statuses;
	}
}
