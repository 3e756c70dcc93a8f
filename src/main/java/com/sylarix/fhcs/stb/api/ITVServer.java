package com.sylarix.fhcs.stb.api;

import android.content.Context;

import java.util.Map;

/**
 * 提供对外接口
 */
public interface ITVServer {
	/**
	 * 启动服务接口
	 */
	public int startServer(Context context, boolean isLocal, String domain,
			String addr, String requestMethod, int timeOut,
			Map<String, String> paraMap, String encodType, String deviceType);
}
