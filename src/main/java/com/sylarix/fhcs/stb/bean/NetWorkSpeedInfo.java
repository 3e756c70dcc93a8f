package com.sylarix.fhcs.stb.bean;

public class NetWorkSpeedInfo {
	public long speed = 0;// 下载速度
	public long hadFinishedBytes = 0;// 已经下载完成的大小
	/**
	 * Starts at 1024, not 0, so dividing by it before a real size arrives cannot divide by zero.
	 */
	public long totalBytes = 1024;// 总大小
	public int networkType = 0;// 网络类型
	public int downloadPercent = 0;// 完成比例
}
