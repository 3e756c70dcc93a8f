/*
 * Each instance is one download task: run chooses the folder from the domain, names the file after
 * the url's last path part, streams the response body into it and, on any failure, deletes the
 * file and posts the task's index to the handler.
 */
package com.sylarix.fhcs.stb.imgTask;

import android.os.Handler;

import com.sylarix.fhcs.stb.constant.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image to the file its bean names: the last part of the url, in
 * Constants.FOLDER_IMAGE_SERVICE for Domain_getHealthService and in Constants.FOLDER_IMAGE
 * otherwise (banners). A failed download sends FAIL to the handler with the index as obj.
 */
public class ImageThread implements Runnable {

	public static final int FAIL = 18;

	private int index;
	private String url;
	private String domain;
	/**
	 * Receives failures only; a successful download posts nothing, so completion has to be learned
	 * from whatever runs the task, as ThreadPool's FINISH does.
	 */
	private Handler handler;

	/**
	 * @param index the item's place in the caller's list
	 * @param type the kind of image; every caller passes 1
	 */
	public ImageThread(int index, int type, String url, String domain, Handler handler) {
		this.index = index;
		this.url = url;
		this.domain = domain;
		this.handler = handler;
	}

	@Override
	public void run() {
		String folder = Constants.Domain_getHealthService.equals(domain) ? Constants.FOLDER_IMAGE_SERVICE
				: Constants.FOLDER_IMAGE;
		// Example: a url ending in /a/b/pic.jpg saves as pic.jpg; a url with no slash keeps its
		// whole text, since lastIndexOf gives -1 and substring then starts at 0. The folder is
		// joined directly, so it needs its own trailing separator, and two urls with the same last
		// part write to the same file.
		File file = new File(folder + url.substring(url.lastIndexOf("/") + 1));
		HttpURLConnection conn = null;
		try {
			file.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// A non-200 status is thrown so that it takes the same cleanup and FAIL path as a
			// network error.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) >= 0) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Removes any bytes already written, so no partial image stays under the image's name.
			file.delete();
			// obtainMessage(what, obj) carries the index boxed as an Integer in obj.
			handler.sendMessage(handler.obtainMessage(FAIL, index));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
