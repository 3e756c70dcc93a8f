/*
 * Base for this package's video grids. getView inflates tgj_video_item, reads the title and
 * picture path through the two abstract getters, and completes relative paths. It then hands the
 * URL to the shared Universal Image Loader instance, which must be initialised before the first
 * cell is drawn.
 */
package com.sylarix.fhcs.stb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.constant.Constants;

import java.util.List;

/**
 * Video grid cell (tgj_video_item): the item's picture, loaded from its URL, and its title; the
 * subclass says which of its fields they are.
 */
abstract class VideoGridAdapter<T> extends ListItemAdapter<T> {
	/**
	 * Built once per adapter. Placeholders cover loading, an empty or null path and a failed
	 * download. Results are cached in memory and on disk, so scrolling back does not fetch the
	 * picture again.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.vimg_default)
			.showImageForEmptyUri(R.drawable.vimg_notfound)
			.showImageOnFail(R.drawable.vimg_notfound)
			.cacheInMemory(true).cacheOnDisk(true).build();

	VideoGridAdapter(Context context, List<T> list) {
		super(context, list);
	}

	abstract String getTitle(T item);

	abstract String getPicture(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tgj_video_item, parent, false);
		}
		T item = list.get(position);
		((TextView) convertView.findViewById(R.id.thumb_title_tgj)).setText(getTitle(item));
		// Relative paths from the server are resolved against Constants.baseURL.
		String img = getPicture(item);
		// A null or empty path reaches the loader unchanged, so it shows the empty-URI picture.
		// Any path starting with "http", https included, is kept as is. For example,
		// "/upload/a.jpg" becomes Constants.baseURL followed by "/upload/a.jpg".
		if (img != null && !img.equals("") && !img.startsWith("http")) {
			img = Constants.baseURL + img;
		}
		// The loader fetches the picture in the background and sets it into this cell's image view
		// when done.
		ImageLoader.getInstance().displayImage(img, (ImageView) convertView.findViewById(R.id.thumb_img_tgj), options);
		return convertView;
	}
}
