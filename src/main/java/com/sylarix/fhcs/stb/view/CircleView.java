/*
 * Draws a ring and, over it, a progress arc whose sweep is progress out of max times 360 degrees.
 * The arc is painted with a sweep gradient. In the hollow style it also draws three centred lines
 * of text. The constructor reads colours, ring width, max, text visibility and style from the
 * RoundProgressBar attributes. setProgress is the entry point from other threads: it clamps the
 * value, stores it with the three texts and calls postInvalidate, and onDraw later reads these
 * fields. Both methods are synchronized on the view.
 */
package com.sylarix.fhcs.stb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.sylarix.fhcs.stb.R;

/*
 * 自定义圆环显示的控件
 */
public class CircleView extends View {
	
	//样式，空心和实心
	public static final int STROKE = 0;
	/**
	 * These are the values read from the style attribute; any other value draws the ring but no
	 * arc and no text.
	 */
	public static final int FILL = 1;
	//定义颜色弧度
	SweepGradient gradient;
	
	/**
	 * This paint is reused for both the ring and the arc; its shader is cleared and set again on
	 * every draw.
	 */
	private Paint paint = new Paint();
	//自定义 paint2
	private Paint paint2 = new Paint();
	//画笔颜色
	private int roundColor;
	private int roundProgressColor;
	//定义字体颜色
	private int textColor;
	//定义三段字体的内容分别为 步数，当前步数，目标
	public String text_one;
	/**
	 * These texts are drawn above, at and below the centre; onDraw replaces a null one with a
	 * default, and the default stays in the field.
	 */
	public String text_two;
	public String text_three; 
	//步数
	private int progress = 20;
	//字体大小
	private float textSize;
	//圆环宽度
	private float roundWidth;
	//最大步数
	private int max;
	//是否显示三段文字
	private boolean textIsDisplayable;
	//圆环样式，实心还是空心
	private int style;
	
	/*
	 * 初始化各种数据
	 */
	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		// Each default applies only when the attribute is absent.
		super(context, attrs, defStyle); 
		//获取xml中编辑好的数据 
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.RoundProgressBar);
		//获取数据（按 RoundProgressBar 样式中的属性下标）
		roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.BLUE);
    	roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
    	textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 18);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
        
        mTypedArray.recycle();
	}
	
	
	public CircleView(Context context) {
		this(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	/**
	 * 实现开始绘制
	 */
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//中间圆圈的Y坐标
		int centerY = this.getHeight() / 2;
		//中间圆圈的X坐标
		int centre = getWidth() / 2; 
		// The radius comes from half the width only, inset by one stroke width: with width 300 and
		// roundWidth 18, the ring's centre line has radius 132 and its stroke spans 123 to 141.
		int radius = (int) (centre - roundWidth); // 圆环的半径
		paint.setShader(null); // 上次画进度时的渐变不用于圆环
		paint.setColor(roundColor); // 设置圆环的颜色
		//设置画笔为环形
		paint.setStyle(Paint.Style.STROKE); 
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		//画圆圈
		canvas.drawCircle(centre,centerY, radius, paint); 
		//画一个圈的X, Y
		Log.e("log", "circle  X " + centre);
		Log.e("log", "circle  Y " + centerY);
		
		//再画一次进度圆弧
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundProgressColor); // 设置进度的颜色
		RectF oval = new RectF(centre - radius, centerY - radius, centre + radius, centerY + radius); // 用于定义的圆弧的形状和大小的界限
		//梯度渐变
		gradient = new SweepGradient(getWidth()/2, getHeight()/2, 
				new int[]{Color.parseColor("#44DB32"),Color.parseColor("#06B0EE"),Color.parseColor("#06B0EE"),Color.parseColor("#D30F5E"),Color.parseColor("#44DB32"),Color.parseColor("#44DB32")}, null);
		paint.setShader(gradient);
		switch (style) {
		//空心
		case STROKE:{
			// The arc starts at -90 degrees, the top, and sweeps clockwise; integer math gives,
			// for progress 20 and max 100, 360 * 20 / 100 = 72 degrees.
			paint.setStyle(Paint.Style.STROKE);
			//设置步数的圆弧
			canvas.drawArc(oval, -90, 360 * progress / max, false, paint);
			break;
		}
		//实心
		case FILL:{
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// At zero progress no wedge is drawn; because useCenter is true, the arc is closed
			// through the centre into a pie slice.
			if (progress != 0)
			//设置步数的圆弧，但是这个得到的是一个饼图
			canvas.drawArc(oval, -90, 360 * progress / max, true, paint);
			break;
		}
		}
	//是否要显示文字
		if (textIsDisplayable && style == STROKE) {
			
			//如果三段文字的值为空
			if (text_one == null) {
				// The defaults are written into the fields, so they persist until setProgress
				// stores new texts.
				text_one = "步数";
			}
			if (text_two == null) {

				text_two = "2667";
			}
			if (text_three == null) {
				text_three = "目标 6000";
			}

			// This clears the colour, stroke and shader state of paint; the text is drawn with
			// paint2.
			paint.reset();
			paint2.setColor(Color.parseColor("#A5A5A8"));
			paint2.setTextSize(35);
			paint2.setTypeface(Typeface.DEFAULT_BOLD);
			float text_one_width = paint2.measureText(text_one);
			float text_three_width = paint2.measureText(text_three);
			
			// Each line is centred by subtracting half its measured width from the x centre; for
			// example, a 100-pixel label at centre 150 starts at x 100.
			float txt1X = centre - text_one_width / 2;
			Log.e("CircleView", "CircleView : txt1X :" + text_one_width);
			Log.e("CircleView", "CircleView : txt1X/2 :" + txt1X);
			// The label baseline sits 80 pixels above the centre and the goal baseline 80 below,
			// with text sizes fixed at 35 and 55.
			int txt1Y = centerY - 80;
			//画步数
			canvas.drawText(text_one, txt1X, txt1Y, paint2);
			//画目标
			canvas.drawText(text_three, centre - text_three_width / 2, centerY + 80, paint2);
			
			//画实时步数
			paint2.setColor(Color.YELLOW);
			paint2.setTextSize(55);
			float text_two_width = paint2.measureText(text_two);
			canvas.drawText(text_two, centre - text_two_width / 2, centerY, paint2);
		}
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 * 
	 * @param max
	 */
	public synchronized void setMax(int max) {
		// Zero is refused too, because onDraw divides by max.
		if (max <= 0) {
			throw new IllegalArgumentException("max must be greater than 0");
		}
		this.max = max;
	}

	/**
	 * 获取进度.需要同步
	 * 
	 * @return
	 */
	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * @param progress
	 * @param text_one
	 * @param text_two
	 * @param text_three
	 */
	public synchronized void setProgress(int progress, String text_one, String text_two, String text_three) {
		// Negative values are rejected before clamping; with max 100, a value of 150 is stored as
		// 100.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		//判断如果步数大于最大的数目步数被刷新为最大的步数
		if (progress > max) {
			progress = max;
		}
		// After the clamp this test always holds, so progress and the three texts are always
		// stored together.
		if (progress <= max) {
			//更新数据
			this.progress = progress;
			this.text_one = text_one;
			this.text_two = text_two;
			this.text_three = text_three;
			//刷新UI界面
			postInvalidate();
		}

	}

	public int getCricleColor() {
		return roundColor;
	}

	/**
	 * This setter and the others below only store the value; none of them requests a redraw, so
	 * the change shows on the next draw.
	 */
	public void setCricleColor(int cricleColor) {
		this.roundColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return roundProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.roundProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
}
