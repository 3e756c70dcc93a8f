package com.ihome.android.market2.aidl;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the app market's update client: the market never has a newer version of the app.
 * Answers go to the caller's handler with the codes LogoAcvtivity2 handles.
 */
public class AppOperateMod {

	/** 203: no new version, go straight on to the home screen. */
	public static void appCheckUpdate(Context context, Handler handler) {
		handler.sendEmptyMessage(203);
	}

	/** 201: the update is over. */
	public static void appUpdate(Context context, Handler handler) {
		handler.sendEmptyMessage(201);
	}
}
