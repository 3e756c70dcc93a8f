/*
 * Holds one home-page carousel picture, set entirely by the constructor with no setters. Only the
 * remote URL and the local download path are read back; the other fields have no getters.
 */
package com.sylarix.fhcs.stb.bean;

/**
 * 说明：首页轮播图
 */
public class BannerItem {

	private String bannerSequence;// 顺序
	private String bannerUrl;// 图片地址
	private String createDate;
	private String description;
	private int id;
	private String type;
	private String updateTime;
	private int size;
	private String fileName;// 图片下载到本地的路径

	public BannerItem(String bannerSequence, String bannerUrl, String createDate, String description, int id,
			String type, String updateTime, int size, String fileName) {
		this.bannerSequence = bannerSequence;
		this.bannerUrl = bannerUrl;
		this.createDate = createDate;
		this.description = description;
		this.id = id;
		this.type = type;
		this.updateTime = updateTime;
		this.size = size;
		this.fileName = fileName;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	/**
	 * Path of the local copy as given to the constructor; nothing here checks that the file
	 * exists.
	 */
	public String getFileName() {
		return fileName;
	}
}
