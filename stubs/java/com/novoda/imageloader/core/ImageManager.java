package com.novoda.imageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.novoda.imageloader.core.model.ViewTag;

/**
 * Stand-in for the novoda image loader: its loader shows the image a view's ViewTag names,
 * handing the work on to universal-image-loader (which the application has initialised).
 */
public class ImageManager {

	private final Context context;
	private final Loader loader = new Loader();

	public ImageManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public Loader getLoader() {
		return loader;
	}

	public class Loader {

		/** Only an ImageView shows an image; other views are left as they are. */
		public void load(View view) {
			if (!(view instanceof ImageView)) {
				return;
			}
			final ViewTag tag = (ViewTag) view.getTag();
			ImageLoader.getInstance().displayImage(tag.getUrl(), new ImageViewAware((ImageView) view),
					tag.getOptions(), new ImageSize(tag.getWidth(), tag.getHeight()),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String uri, View v, Bitmap bitmap) {
							if (tag.getAnimation() != 0) {
								v.startAnimation(AnimationUtils.loadAnimation(context, tag.getAnimation()));
							}
						}
					}, null);
		}
	}
}
