package com.ihome.android.market2.aidl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

/**
 * Stand-in for the app market's update client. The version code the market holds is the system
 * property stb.market.version; unset, the market has no newer version. Answers go to the caller's
 * handler with the codes LogoAcvtivity2 handles.
 */
public class AppOperateMod {

	/** 202: the market's version is newer than the installed one, offer the update; else 203: go on to the home screen. */
	public static void appCheckUpdate(Context context, Handler handler) {
		Integer market = Integer.getInteger("stb.market.version");
		int installed;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		handler.sendEmptyMessage(market != null && market > installed ? 202 : 203);
	}

	/** 201: the update is over. */
	public static void appUpdate(Context context, Handler handler) {
		handler.sendEmptyMessage(201);
	}
}
