package mobi.welvoria.apps.android.shsm.car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.welvoria.mobile.base.core.service.download.DownloadResumeService;
import com.welvoria.mobile.base.core.service.download.dao.DownloadDao;
import com.welvoria.mobile.base.core.service.download.model.DownloadDataInfo;
import com.sun.net.httpserver.HttpServer;
import com.welvoria.mobile.base.core.service.update.CheckUpdateService;
import com.welvoria.mobile.base.core.service.update.UpdateApkDialog;

import mobi.welvoria.adapter.android.shsm.config.AppConfig;
import mobi.welvoria.apps.android.shsm.car.ui.MainActivity;
import standin.server.StandInServer;

/**
 * The update check from the app's start (MainActivity with "checkupdate") and from the settings version button, the update dialog's download through
 * DownloadResumeService, and a download resumed from its offset.
 */
public class UpdateCheckTest extends AppTestBase {

	@Test
	public void newerVersionIsOfferedAndDownloadedWhole() throws Exception {
		startAs(GUEST, GUEST_PASSWORD);
		// The check runs in the background after start, so this polls for the dialog.
		assertTrue(waitFor(20, () -> ShadowDialog.getLatestDialog() instanceof UpdateApkDialog));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf((AlertDialog) dialog).getMessage().toString().contains("新版本 1.1"));
		((UpdateApkDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();

		DownloadDataInfo task = runDownloads();
		assertEquals(new File(Environment.getExternalStorageDirectory(), "SHCar/SHCar.apk").getPath(), task.getSaveFilePath());
		// The saved file must match the download URL byte for byte.
		assertArrayEquals(fetch(task.getUrl()), Files.readAllBytes(Paths.get(task.getSaveFilePath())));
		// the status each step writes is the one it broadcasts: no write puts "status_waiting" back
		assertEquals(Arrays.asList("status_downloading", "status_finish"), broadcastStatuses(null));
	}

	@Test
	public void sameVersionShowsLatestFromStartAndSettings() throws Exception {
		File seed = File.createTempFile("seed", ".json");
		String text = new String(Files.readAllBytes(Paths.get("stubs/seed.json")), "UTF-8");
		// Rewriting the seed's version from 2 to 1 makes the server report the running app's
		// version.
		Files.write(seed.toPath(), text.replace("\"version\": \"2\"", "\"version\": \"1\"").getBytes("UTF-8"));
		// The server reads the seed property when it starts, hence the restart. The finally block
		// clears it and restarts again so later tests get the default seed.
		System.setProperty("standin.seed", seed.getPath());
		StandInServer.stop();
		StandInServer.start();
		try {
			MainActivity main = startAs(GUEST, GUEST_PASSWORD);
			// Start and settings use different texts, so the settings toast must not appear yet.
			assertTrue(waitFor(20, () -> ShadowToast.showedToast("当前是最新版本")));
			assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateApkDialog);
			assertFalse(ShadowToast.showedToast("已经是最新版本"));

			main.findViewById(R.id.imgSetting).performClick();
			settle();
			main.findViewById(R.id.btn_version_check).performClick();
			assertTrue(waitFor(20, () -> ShadowToast.showedToast("已经是最新版本")));
			assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateApkDialog);
		} finally {
			System.clearProperty("standin.seed");
			StandInServer.stop();
			StandInServer.start();
			seed.delete();
		}
	}

	@Test
	public void aReplyThatParsesToNoRecordIsAParseError() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The body "null" parses to no record, so the check returns false and shows the parse
			// error toast.
			byte[] body = "null".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/version";
			assertFalse(CheckUpdateService.getInstance().checkUpdateInfo(screen, "SHCar", url, null, null));
			assertTrue(waitFor(5, () -> ShadowToast.showedToast("返回数据解析错误")));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void stoppedDownloadResumesFromItsOffsetAfterAServerRestart() throws Exception {
		String url = AppConfig.baseUrl + "/apk/SHCar-1.1.apk";
		byte[] apk = fetch(url);
		// Integer division: a 1001-byte file has 500 bytes written here and 501 left to resume.
		int half = apk.length / 2;
		Thread.sleep(2100); // zip entry times have two-second steps
		StandInServer.stop();
		StandInServer.start();
		File saved = new File(Environment.getExternalStorageDirectory(), "SHCar/SHCar.apk");
		saved.getParentFile().mkdirs();
		// The partial bytes go to the ".tmp" file next to the target. Once finished, the ".tmp"
		// must be gone.
		Files.write(Paths.get(saved.getPath() + ".tmp"), Arrays.copyOf(apk, half));
		DownloadDataInfo task = new DownloadDataInfo();
		task.setFileName("SHCar.apk");
		task.setUrl(url);
		task.setSaveFilePath(saved.getPath());
		task.setDownloadOffset(String.valueOf(half));
		task.setNetFileTotalSize(String.valueOf(apk.length));
		// This is the state an interrupted run leaves behind, with the offset and total stored as
		// strings.
		task.setDownloadStatus("status_downloading");
		task.save();
		app().startService(new Intent(app(), DownloadResumeService.class));

		runDownloads();
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		assertFalse(new File(saved.getPath() + ".tmp").exists());
		// one request from the offset, no restart from 0
		assertEquals(Arrays.asList("status_downloading", "status_finish"), broadcastStatuses(null));
		// Exactly one request runs, starting at the half offset and ending at the full length.
		assertEquals(Arrays.asList(String.valueOf(half), String.valueOf(apk.length)), broadcastStatuses("offset"));
	}

	/** Runs the service the app started until its task is finished, then stops it; returns the task. */
	private static DownloadDataInfo runDownloads() throws Exception {
		// Taking the next started service also removes it from the queue, so each call sees a new
		// start.
		Intent started = shadowOf(app()).getNextStartedService();
		assertNotNull("DownloadResumeService not started", started);
		assertEquals(DownloadResumeService.class.getName(), started.getComponent().getClassName());
		ServiceController<DownloadResumeService> service = Robolectric.buildService(DownloadResumeService.class, started)
				.create().startCommand(0, 1);
		try {
			// Polls 200 × 100 ms, about 20 seconds, for exactly one finished row.
			for (int i = 0; i < 200; i++) {
				List<DownloadDataInfo> rows = DownloadDao.queryAll();
				if (rows != null && rows.size() == 1 && "status_finish".equals(rows.get(0).getDownloadStatus())) {
					return rows.get(0);
				}
				Thread.sleep(100);
			}
			throw new AssertionError("not finished: " + broadcastStatuses(null));
		} finally {
			// The finally block destroys the service even on timeout, so it does not outlive the
			// test.
			service.destroy();
		}
	}

	/** The given extra (the status when null) of each status broadcast of the download service. */
	private static List<String> broadcastStatuses(String extra) {
		List<String> values = new ArrayList<String>();
		for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
			if (DownloadResumeService.DOWNLOAD_ACTION.equals(intent.getAction())) {
				values.add(intent.getStringExtra(extra == null ? "downloadStatus" : extra));
			}
		}
		return values;
	}

	private static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}
}
