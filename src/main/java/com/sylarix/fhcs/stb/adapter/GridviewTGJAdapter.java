/*
 * Gives VideoGridAdapter a TgjVideoInfo's title and its img field as the picture path; the cell
 * layout, URL completion and image caching are the parent's.
 */
package com.sylarix.fhcs.stb.adapter;

import android.content.Context;

import com.sylarix.fhcs.stb.bean.TgjVideoInfo;

import java.util.List;

/**
 * Video grid of TGJVideoActivity: the video's picture, loaded from its URL, and its title. The
 * list is the activity's own, so notifyDataSetChanged shows each new answer.
 */
public class GridviewTGJAdapter extends VideoGridAdapter<TgjVideoInfo> {
	public GridviewTGJAdapter(Context context, List<TgjVideoInfo> list) {
		super(context, list);
	}

	@Override
	String getTitle(TgjVideoInfo item) {
		return item.getTitle();
	}

	@Override
	String getPicture(TgjVideoInfo item) {
		// May hold a full URL or a server-relative path; VideoGridAdapter completes the relative
		// ones.
		return item.getImg();
	}
}
