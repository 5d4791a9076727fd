/*
 * Background thread that queries one car's violations through VehicleQuery.queryViolations and
 * delivers the resulting map to a Handler. CarFragment.fetchViolationInfo builds that handler on
 * the main looper, so the result is processed on the UI thread while the network call stays off
 * it.
 */
package mobi.welvoria.apps.android.shsm.car.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

import mobi.welvoria.adapter.android.shsm.api.VehicleQuery;

final class ViolationFetchThread extends Thread {
	final CarFragment fragment;
	private final String plate;
	private final String engineNo;
	private final Handler resultHandler;

	ViolationFetchThread(CarFragment fragment, String plate, String engineNo, Handler handler) {
		this.fragment = fragment;
		this.plate = plate;
		this.engineNo = engineNo;
		this.resultHandler = handler;
	}

	@Override
	public void run() {
		VehicleQuery.getInstance();
		// Runs on this thread. The map may be null or empty, which the handler treats as a failed
		// request.
		Map<String, Object> violationInfo = VehicleQuery.queryViolations(plate, engineNo);
		Message msg = new Message();
		// ViolationResultHandler acts only on messages with what 0.
		msg.what = 0;
		msg.obj = violationInfo;
		// The message is queued on the handler's looper, and the thread then ends.
		resultHandler.sendMessage(msg);
	}
}
