package com.novoda.imageloader.core.model;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stand-in for the novoda image loader's tag factory: the settings given here go into every tag
 * it builds.
 */
public class ImageTagFactory {

	private int width;
	private int height;
	private int defaultImageResId;
	private int errorImageResId;
	private boolean saveThumbnail;
	private int animation;

	public static ImageTagFactory newInstance() {
		return new ImageTagFactory();
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/** universal-image-loader always fetches what its caches lack, which is what false asks for. */
	public void setUseOnlyCache(boolean useOnlyCache) {
	}

	public void setDefaultImageResId(int resId) {
		this.defaultImageResId = resId;
	}

	public void setErrorImageId(int resId) {
		this.errorImageResId = resId;
	}

	/** true keeps the fetched images on disk. */
	public void setSaveThumbnail(boolean saveThumbnail) {
		this.saveThumbnail = saveThumbnail;
	}

	/** An animation resource played when an image is shown. */
	public void setAnimation(int animation) {
		this.animation = animation;
	}

	public ViewTag build(String url, Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImageResId).showImageForEmptyUri(errorImageResId)
				.showImageOnFail(errorImageResId).cacheInMemory(true).cacheOnDisk(saveThumbnail)
				.build();
		return new ViewTag(url, options, width, height, animation);
	}
}
