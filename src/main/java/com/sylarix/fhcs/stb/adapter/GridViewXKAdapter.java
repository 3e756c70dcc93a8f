/*
 * Gives VideoGridAdapter a HealthInformation's title, and its imageText as the picture path; the
 * parent does all drawing, URL completion and loading.
 */
package com.sylarix.fhcs.stb.adapter;

import android.content.Context;

import com.sylarix.fhcs.stb.bean.HealthInformation;

import java.util.List;

/**
 * Video grid of PushReportTabActivity2 (影视导航): each pushed video's picture (imageText, loaded
 * from its URL) and title.
 */
public class GridViewXKAdapter extends VideoGridAdapter<HealthInformation> {
	public GridViewXKAdapter(Context context, List<HealthInformation> list) {
		super(context, list);
	}

	@Override
	String getTitle(HealthInformation item) {
		return item.getTitle();
	}

	@Override
	String getPicture(HealthInformation item) {
		// imageText serves as the picture, so a relative path here gets Constants.baseURL prefixed
		// in VideoGridAdapter.
		return item.getImageText();
	}
}
