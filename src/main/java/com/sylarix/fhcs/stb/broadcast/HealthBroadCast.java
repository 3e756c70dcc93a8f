/*
 * Starts HealthService when a broadcast carries the configured boot action and ignores every other
 * intent.
 */
package com.sylarix.fhcs.stb.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.service.HealthService;

/**
 * 机顶盒开机广播接收器
 */
public class HealthBroadCast extends BroadcastReceiver{
	String boot_action=Constants.BroadCast_BOOT_ACTION;
	
	/**
	 * 开机时启动 HealthService
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (boot_action.equals(intent.getAction())) {
			Intent service = new Intent(context, HealthService.class);
			// setFlags replaces any flags on the new intent with the app-init flag from Constants.
			service.setFlags(Constants.INTENT_FLAG_INIT_APP);
			context.startService(service);
		}
	}

}
