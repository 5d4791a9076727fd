// Stand-in for the Baidu Navi SDK's speech player (com.baidu.navisdk.comapi.tts.BNTTSPlayer);
// written from the app's TtsPlayerListener, not from the SDK.
package com.baidu.navisdk.comapi.tts;

/**
 * There is no speech engine: nothing is spoken and the player is always idle.
 */
public class BNTTSPlayer {

	/** State and result code: idle, nothing played. */
	private static final int IDLE = 0;

	public static int playTTSText(String speech, int extraPriority) {
		return IDLE;
	}

	public static int getTTSState() {
		return IDLE;
	}
}
