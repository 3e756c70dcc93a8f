/*
 * One health video: id, title, img and video strings set once by the constructor; id has no
 * getter.
 */
package com.sylarix.fhcs.stb.bean;

/**
 * 说明：健康视频
 */
public class TgjVideoInfo {

	private String id;
	private String title;
	private String img;
	private String video;

	public TgjVideoInfo(String id, String title, String img, String video) {
		this.id = id;
		this.title = title;
		this.img = img;
		this.video = video;
	}

	public String getVideo() {
		return video;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}
}
