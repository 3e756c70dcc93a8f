/*
 * Mutable description of one health service, offered either by a third party or as a package. The
 * constructor sets every field except the icon; the icon is attached later as a Drawable through
 * setIcon. Only title, price, description, purchase state and id can change after construction.
 */
package com.sylarix.fhcs.stb.bean;

import android.graphics.drawable.Drawable;

/**
 * 说明：健康服务(第三方服务或套餐)
 */
public class HealthServiceItem {

	private String id;// 服务编号
	private String imgDir;// 图标地址
	private String title;
	private String website;// 服务商
	private double price;// 单位 元
	private String des;
	private String fileName;// 图标下载到本地的路径
	private boolean buy;// 是否已购买
	private boolean usable;
	/**
	 * Not set by either constructor; stays null until setIcon is called.
	 */
	private Drawable icon;

	public HealthServiceItem() {
	}

	public HealthServiceItem(String id, String imgDir, String title, String website, double price, String des,
			String fileName, boolean buy, boolean usable) {
		this.id = id;
		this.imgDir = imgDir;
		this.title = title;
		this.website = website;
		this.price = price;
		this.des = des;
		this.fileName = fileName;
		this.buy = buy;
		this.usable = usable;
	}

	public String getId() {
		return id;
	}

	/**
	 * The setter is named setServiceID but writes the same id field that getId reads.
	 */
	public void setServiceID(String id) {
		this.id = id;
	}

	public String getImgDir() {
		return imgDir;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWebsite() {
		return website;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getFileName() {
		return fileName;
	}

	public boolean isBuy() {
		return buy;
	}

	public void setBuy(boolean buy) {
		this.buy = buy;
	}

	/**
	 * usable has no setter, so it keeps the value given to the constructor, or false with the
	 * empty one.
	 */
	public boolean isUsable() {
		return usable;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
}
