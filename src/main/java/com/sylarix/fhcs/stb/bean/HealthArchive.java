/*
 * Base of the device records. It holds the device type code they all share, while each subclass
 * stores its own measurement time behind getMeasureTime.
 */
package com.sylarix.fhcs.stb.bean;

import java.io.Serializable;

/**
 * 说明：健康档案，各测量设备记录的父类
 */
public abstract class HealthArchive implements Serializable {

	private static final long serialVersionUID = 1L;
	private String deviceType;// 设备类型(1-体脂仪、2-体重仪、3-血压仪、4-血糖仪、5-体温仪、6-计步器)

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * 测量时间，由各设备记录保存
	 */
	public abstract String getMeasureTime();
}
