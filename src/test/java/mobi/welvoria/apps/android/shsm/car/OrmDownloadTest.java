package mobi.welvoria.apps.android.shsm.car;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.welvoria.mobile.base.core.service.download.dao.DownloadDao;
import com.welvoria.mobile.base.core.service.download.model.DownloadDataInfo;

/**
 * The download table of the running app (ActiveAndroid as MapApplication initialises it): rows come back from
 * DownloadDao.queryAll oldest task first, and DownloadDao.updateStatus changes only the row of its path and url.
 */
public class OrmDownloadTest extends AppTestBase {

	@Test
	public void savedTasksAreReadInCreationOrderAndUpdated() throws Exception {
		DownloadDataInfo older = task("a.apk");
		Thread.sleep(20); // downloadTime is the creation time in ms
		DownloadDataInfo newer = task("b.apk");
		newer.save();
		older.save();

		List<DownloadDataInfo> rows = DownloadDao.queryAll();
		assertEquals(2, rows.size());
		assertEquals("a.apk", rows.get(0).getFileName());
		assertEquals("/sd/a.apk", rows.get(0).getSaveFilePath());
		assertEquals("http://h/a.apk", rows.get(0).getUrl());
		assertEquals("b.apk", rows.get(1).getFileName());

		rows = DownloadDao.updateStatus("/sd/a.apk", "http://h/a.apk", "status_finish");
		assertEquals("status_finish", rows.get(0).getDownloadStatus());
		assertEquals("status_waiting", rows.get(1).getDownloadStatus());
		assertEquals("10", rows.get(0).getDownloadOffset());
		assertEquals("100", rows.get(0).getNetFileTotalSize());
	}

	private static DownloadDataInfo task(String name) {
		DownloadDataInfo task = new DownloadDataInfo();
		task.setFileName(name);
		task.setSaveFilePath("/sd/" + name);
		task.setUrl("http://h/" + name);
		task.setDownloadOffset("10");
		task.setNetFileTotalSize("100");
		task.setDownloadStatus("status_waiting");
		return task;
	}
}
