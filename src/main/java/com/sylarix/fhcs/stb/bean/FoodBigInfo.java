/*
 * Food category: the string id that FoodHLDActivity matches against each food line, a title, and a
 * picture resource id.
 */
package com.sylarix.fhcs.stb.bean;

/**
 * 说明：食物大类
 */
public class FoodBigInfo {

	private String id;
	private String title;
	private int imageId;

	public FoodBigInfo() {
	}

	public FoodBigInfo(String id, String title, int imageId) {
		this.id = id;
		this.title = title;
		this.imageId = imageId;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getImageId() {
		return imageId;
	}
}
