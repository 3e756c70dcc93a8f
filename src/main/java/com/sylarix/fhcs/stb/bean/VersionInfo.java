/*
 * An update description filled through setters; of its fields, only apkName, downloadURL and
 * versionCode can be read back.
 */
package com.sylarix.fhcs.stb.bean;

/**
 * 说明：版本更新信息
 */
public class VersionInfo {

	private String apkName;
	private String displayMessage;
	private String downloadURL;
	private String updateTime;
	private String versionName;
	/**
	 * An int, so a description whose code was never set reads as 0, below any positive version
	 * code it is compared with.
	 */
	private int versionCode;
	private String verType;

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public void setDisplayMessage(String displayMessage) {
		this.displayMessage = displayMessage;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVerType(String verType) {
		this.verType = verType;
	}

	public String getApkName() {
		return apkName;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public int getVersionCode() {
		return versionCode;
	}
}
