/*
 * Runs one server request on its own thread. The constructor stores the URL, domain, device type
 * and parameters, hands the listener to baseTVServer and starts the thread. Its run makes a single
 * non-local POST call with a 30000 timeout and utf-8 encoding, unless a stop was requested first.
 */
package com.sylarix.fhcs.stb.api;

import android.content.Context;

import java.util.Map;

/**
 * 开启相关服务
 */
public class TVServer extends Thread implements ITVServer {
	/**
	 * Volatile, so a setStop call from another thread is seen by run.
	 */
	volatile boolean bStop = false; // 线程中断设置标记
	baseTVServer server;
	private Context context;
	Map<String, String> map;
	String url;
	String domain;
	String device;

	public TVServer(Context context,String urlString,String localDomain,String deviceType,Map<String, String> maptable, IHealthResult listener) {
		this.context = context;
		this.domain=localDomain;
		this.url=urlString;
		this.device=deviceType;
		this.map=maptable;
		server = new baseTVServer(listener);
		// start is the last step, so every field is set before run reads it; setStop can only come
		// after this and only takes effect if run has not yet checked the flag.
		this.start();
	}
	public void setStop(boolean bStop) {
		this.bStop = bStop;
	}
	public void run() {
		// Checked once; once the call has begun, setting bStop does not interrupt it.
		if(!bStop){
         startServer(context, false, domain, url, "POST", 30000, map, "utf-8", device);
		}
		
	}

	@Override
	public int startServer(Context context, boolean isLocal, String domain,
			String addr, String requestMethod, int timeOut,
			Map<String, String> paraMap, String encodType, String deviceType) {
	
		return server.beginServer(context, isLocal, domain, addr, paraMap,
				timeOut, encodType, deviceType);

	}
}
