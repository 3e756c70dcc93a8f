/*
 * Draws one line and one text string at coordinates held in fields. setLineAndPoint stores them
 * without redrawing, and onDraw paints them with paints fixed in the constructor.
 */
package com.sylarix.fhcs.stb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 设定目标界面进度条上方的标记：一条竖线和它上方的文字（如"推荐8时0分"），坐标由调用者算好。
 */
public class VerticalLineView extends View {

	private float startX, startY, endX, endY, textX, textY;
	private String text;
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public VerticalLineView(Context context) {
		this(context, null);
	}

	public VerticalLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.parseColor("#FF9900"));
		linePaint.setStrokeWidth(3);
		textPaint.setColor(Color.parseColor("#FF9900"));
		textPaint.setTextSize(20);
	}

	/**
	 * 设置竖线的起止点和文字的位置（文字基线的左端），调用者随后 invalidate
	 */
	public void setLineAndPoint(float startX, float startY, float endX, float endY, float textX,
			float textY, String text) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.textX = textX;
		this.textY = textY;
		this.text = text;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The text stays null until setLineAndPoint supplies one, so a view drawn before that, or
		// given null text, shows neither the line nor the text.
		if (text == null) {
			return;
		}
		canvas.drawLine(startX, startY, endX, endY, linePaint);
		canvas.drawText(text, textX, textY, textPaint);
	}
}
