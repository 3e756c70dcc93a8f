package com.sylarix.fhcs.stb.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylarix.fhcs.stb.constant.Constants;

/**
 * 机顶盒开机广播接收器
 */
public class HealthBroadCast extends BroadcastReceiver{
	/**
	 * Read from Constants when the receiver instance is created.
	 */
	String boot_action=Constants.BroadCast_BOOT_ACTION;
	
	/**
	 * The body is empty, so every received intent is ignored.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
