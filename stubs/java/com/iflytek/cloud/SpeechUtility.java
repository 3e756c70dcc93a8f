package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for iFlytek's cloud speech SDK entry point: the application creates it once with its
 * app id, the screens then fetch it.
 */
public class SpeechUtility {

	private static SpeechUtility utility;

	/**
	 * Here params is ignored; the real SDK parses it.
	 */
	public static SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility();
		return utility;
	}

	public static SpeechUtility getUtility() {
		return utility;
	}

	/** The stand-in is its own speech service, so it is always there. */
	public boolean checkServiceInstalled() {
		return true;
	}
}
