// Stand-in for the Baidu Navi SDK's speech listener (com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener);
// written from the app's TtsPlayerListener, not from the SDK.
package com.baidu.navisdk.comapi.tts;

/**
 * Plays the navigator's spoken prompts for it.
 */
public interface IBNTTSPlayerListener {

	void phoneCalling();

	void phoneHangUp();

	int playTTSText(String speech, int extraPriority);

	int getTTSState();
}
