/*
 * Draws a spinner: a full rim circle, a bar arc of barLength degrees starting at progress, and
 * centred text, all configurable from XML attributes with the field values as defaults. spin()
 * posts the spinner Runnable, which advances progress and re-posts itself every delayMillis while
 * isSpinning holds and the view is VISIBLE. The first tick that finds it hidden clears isSpinning
 * and stops, and showing the view again does not restart it.
 */
package com.sylarix.fhcs.stb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sylarix.fhcs.stb.R;

/**
 * 加载中的转圈：一圈 rimColor 的底环上转着一段 barLength 度的 barColor 弧，每 delayMillis 毫秒
 * 前进 spinSpeed 度，中间写 text。spin() 开始转，隐藏后停下。
 */
public class ProgressWheel extends View {

	private String text = "";
	private int barColor = Color.parseColor("#06B0EE");
	private int rimColor = Color.parseColor("#44FFFFFF");
	private float barWidth = 12;
	private float rimWidth = 12;
	private int barLength = 60;
	private int spinSpeed = 10;
	private int delayMillis = 30;
	private int progress = 0;
	private boolean isSpinning = false;
	private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Runnable spinner = new Runnable() {
		public void run() {
			if (isSpinning && getVisibility() == VISIBLE) {
				// Wraps at a full turn: 350 + 10 becomes 0. With the defaults, 10 degrees every 30
				// ms makes one turn in 36 ticks, about 1.08 s.
				progress = (progress + spinSpeed) % 360;
				invalidate();
				postDelayed(this, delayMillis);
			} else {
				isSpinning = false;
			}
		}
	};

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(24);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
		if (a.hasValue(R.styleable.ProgressWheel_text)) {
			text = a.getString(R.styleable.ProgressWheel_text);
		}
		textPaint.setColor(a.getColor(R.styleable.ProgressWheel_textColor2, textPaint.getColor()));
		textPaint.setTextSize(a.getDimension(R.styleable.ProgressWheel_textSize2, textPaint.getTextSize()));
		barColor = a.getColor(R.styleable.ProgressWheel_barColor, barColor);
		rimColor = a.getColor(R.styleable.ProgressWheel_rimColor, rimColor);
		barWidth = a.getDimension(R.styleable.ProgressWheel_barWidth, barWidth);
		rimWidth = a.getDimension(R.styleable.ProgressWheel_rimWidth, rimWidth);
		barLength = a.getInt(R.styleable.ProgressWheel_barLength, barLength);
		spinSpeed = a.getInt(R.styleable.ProgressWheel_spinSpeed, spinSpeed);
		delayMillis = a.getInt(R.styleable.ProgressWheel_delayMillis, delayMillis);
		a.recycle();
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setColor(barColor);
		barPaint.setStrokeWidth(barWidth);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setColor(rimColor);
		rimPaint.setStrokeWidth(rimWidth);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The radius keeps half the wider stroke inside the view: a 100x80 view gives cy 40 and r
		// = 40 - 12/2 = 34.
		float r = Math.min(cx, cy) - Math.max(barWidth, rimWidth) / 2;
		RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
		canvas.drawArc(oval, 360, 360, false, rimPaint);
		// Canvas angles start at three o'clock, so subtracting 90 makes progress 0 begin the bar
		// at twelve o'clock.
		canvas.drawArc(oval, progress - 90, barLength, false, barPaint);
		// Ascent is negative, so subtracting half of descent plus ascent puts the text's vertical
		// middle on cy.
		canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}

	/** 弧回到起点，文字为 0% */
	public void resetCount() {
		progress = 0;
		setText("0%");
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	/** 开始转圈，直到本控件被隐藏 */
	public void spin() {
		isSpinning = true;
		// Removing any pending tick first keeps repeated spin() calls from running two chains and
		// doubling the speed.
		removeCallbacks(spinner);
		post(spinner);
	}
}
