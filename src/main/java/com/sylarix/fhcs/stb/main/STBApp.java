/*
 * Runs once per process before any screen, setting up two image loaders and the speech SDK;
 * getImageLoader returns null until onCreate has run.
 */
package com.sylarix.fhcs.stb.main;

import android.app.Application;

import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.novoda.imageloader.core.ImageManager;
import com.sylarix.fhcs.stb.R;

/**
 * The application: sets up the image loaders and the speech service before any screen starts.
 */
public class STBApp extends Application {

	private static ImageManager imageManager;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		imageManager = new ImageManager(this);
		// The speech service is given the app id from the string resources as an appid= parameter.
		SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
	}

	/** The thumbnail loader of the report screen's video grid. */
	public static ImageManager getImageLoader() {
		return imageManager;
	}
}
