package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for iFlytek's cloud text-to-speech synthesizer: it plays no sound; each text is "spoken"
 * at once, reporting begin and completion to its listener, and the last one is kept for a reader.
 */
public class SpeechSynthesizer {

	private static String lastText;

	/** Reports success to the listener from the main thread, as the real service does. */
	public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInit(ErrorCode.SUCCESS);
			}
		});
		return new SpeechSynthesizer();
	}

	/** The last text handed to startSpeaking, or null. */
	public static String getLastText() {
		return lastText;
	}

	/**
	 * The key and value are dropped, so the voice, speed and volume settings have no effect,
	 * unlike the real synthesizer.
	 */
	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startSpeaking(String text, SynthesizerListener listener) {
		lastText = text;
		listener.onSpeakBegin();
		listener.onCompleted(null);
		return ErrorCode.SUCCESS;
	}

	public void stopSpeaking() {
	}

	public void pauseSpeaking() {
	}

	public void resumeSpeaking() {
	}

	public boolean destroy() {
		return true;
	}
}
