/*
 * Measures to whatever size the parent's specs give, skipping VideoView's aspect-ratio fitting;
 * getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0 when unspecified.
 */
package com.sylarix.fhcs.stb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 电视上全屏播放的 VideoView：占满布局给它的整个区域，而不是按视频的宽高比缩小。
 */
public class TvVideoView extends VideoView {

	public TvVideoView(Context context) {
		super(context);
	}

	public TvVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
