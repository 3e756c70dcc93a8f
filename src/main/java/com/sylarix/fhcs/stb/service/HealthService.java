/*
 * Android started service that logs its lifecycle and, on each start command, sets a global flag
 * saying the service is running. onBind returns null, so clients can start it but not bind to it.
 * checkRestart looks for a running instance by class name and starts one when none is found.
 */
package com.sylarix.fhcs.stb.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.sylarix.fhcs.stb.constant.Constants;

public class HealthService extends Service  {

	boolean isFinishUpRecords;
	boolean isAppUpdate;

	public HealthService() {
		super();
	}

	@Override
	public void onCreate() {
		Log.e("HealthService", "HealthService onCreate");
		super.onCreate();
	}

	@Override
	public void onDestroy(){
		Log.e("HealthService", "HealthService onDestroy");
		super.onDestroy();
	}
	
	public void init() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.e("HealthService", "HealthService bind ");
		return null;
	}
	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("HealthService", "HealthService start");
		// Set before the intent check, so even a start with a null intent marks the service as
		// running.
		Constants.SERVICE_IS_RUNNINT = true;
		if(intent==null){
		return super.onStartCommand(intent, flags, startId);
		}else{
			int flag = intent.getFlags();
			if (Constants.INTENT_FLAG_INIT_APP == flag) {
				Log.e("HealthService", "HealthService remote start");
			}
			return super.onStartCommand(intent, flags, startId);
		}
	}

	public boolean checkRestart(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		boolean isServiceRunning = false;
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			// Each running service's class name is compared with this class, and the loop keeps
			// scanning after a match.
			if (HealthService.class.getName().equals(service.service.getClassName()) == true)
				isServiceRunning = true;
		}
		if (!isServiceRunning) {
			Intent i = new Intent(context, HealthService.class);
			context.startService(i);
		}
		// True means it was already running; false means a start was just requested, not that the
		// service is up yet.
		return isServiceRunning;
	}
}
