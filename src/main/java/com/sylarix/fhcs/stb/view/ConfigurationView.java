/*
 * Draws everything in onDraw from values fixed at construction, so changing the score means
 * building a new view; the text is measured on each draw and the bar's full length shrinks to
 * leave room for it.
 */
package com.sylarix.fhcs.stb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 体质得分条：按 score/max 的比例从左往右画一条 color 色的条，条后写出得分。
 */
public class ConfigurationView extends View {

	private int score;
	private String unit;
	private boolean showTrack;
	private boolean showMax;
	private int max;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * @param score 得分
	 * @param unit 写在得分后的单位
	 * @param showTrack 是否画出满分长度的浅色底
	 * @param showMax 是否在得分后写出"/满分"
	 * @param max 满分，不大于 0 时为体质得分的满分 100
	 * @param color 条和文字的颜色
	 */
	public ConfigurationView(Context context, int score, String unit, boolean showTrack,
			boolean showMax, int max, int color) {
		super(context);
		this.score = score;
		this.unit = unit;
		this.showTrack = showTrack;
		this.showMax = showMax;
		this.max = max > 0 ? max : 100;
		paint.setColor(color);
		paint.setTextSize(22);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: score 85, showMax true and unit 分 give 85/100分.
		String text = score + (showMax ? "/" + max : "") + unit;
		// The bar spans a quarter of the height above and below the centre line, half the view's
		// height in all.
		float cy = getHeight() / 2f, half = getHeight() / 4f;
		// 条的满长留出写文字的位置，超出满分的得分画满
		float len = getWidth() - paint.measureText(text) - 12;
		// A negative score gives an empty bar. Example: width 300 and text 60 px wide give len
		// 228, and score 50 of 100 ends the bar at 114.
		float barEnd = len * Math.min(Math.max(score, 0), max) / max;
		if (showTrack) {
			// The chosen colour is saved and put back around the track, so the bar and text still
			// use it.
			int color = paint.getColor();
			paint.setColor(Color.LTGRAY);
			canvas.drawRect(0, cy - half, len, cy + half, paint);
			paint.setColor(color);
		}
		canvas.drawRect(0, cy - half, barEnd, cy + half, paint);
		// The text starts 8 px past the bar's end, so it moves along with the score.
		canvas.drawText(text, barEnd + 8, cy + 8, paint);
	}
}
