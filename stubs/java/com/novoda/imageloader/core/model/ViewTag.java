package com.novoda.imageloader.core.model;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stand-in for the novoda image loader's view tag: what to show in the view it is set on.
 */
public class ViewTag {

	private String url;
	private DisplayImageOptions options;
	private int width;
	private int height;
	private int animation;
	private String description;

	ViewTag(String url, DisplayImageOptions options, int width, int height, int animation) {
		this.url = url;
		this.options = options;
		this.width = width;
		this.height = height;
		this.animation = animation;
	}

	public String getUrl() {
		return url;
	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getAnimation() {
		return animation;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
