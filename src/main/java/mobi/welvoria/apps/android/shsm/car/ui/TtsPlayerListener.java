/*
 * Speech callbacks for BNavigatorActivity: playback and state queries go straight to the static
 * BNTTSPlayer methods and their return values are passed back, while phone call start and hang-up
 * notices are ignored.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;

final class TtsPlayerListener implements IBNTTSPlayerListener {
	
	final BNavigatorActivity activity;
	
	TtsPlayerListener(BNavigatorActivity activity) {
		super();
		this.activity = activity;
	}

	public final void phoneCalling() {

	}

	public final void phoneHangUp() {
	}

	public final int playTTSText(String speech, int extraPriority) {
		return BNTTSPlayer.playTTSText(speech, extraPriority);
	}

	public final int getTTSState() {
		return BNTTSPlayer.getTTSState();
	}
}
