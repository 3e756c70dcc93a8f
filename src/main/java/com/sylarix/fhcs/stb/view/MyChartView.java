/*
 * Keeps the chart's data and settings in fields set by SetTuView and a few setters, and redraws
 * everything in onDraw: first the y scale, grid, axes and unit labels, then, when there are
 * points, one equal column per point with its x label, the joining line and the markers. SetTuView
 * does not call invalidate, so a caller must request a redraw after it, while updateCurrentPoint
 * does so itself.
 */
package com.sylarix.fhcs.stb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.View;

import com.sylarix.fhcs.stb.bean.PointItem;
import com.sylarix.fhcs.stb.constant.Constants;

import java.util.List;

/**
 * 折线统计图：y 轴从 0 到 maxValue，每 step 一条刻度；每个 PointItem 占一格，x 轴下写它的时间
 * （CharView_X_Value_Type_TIMESTR，"\n" 分行）或序号。当前点放大并写出数值；由测量界面调用时
 * （setInvokeActivity）每个点都写出数值。
 */
public class MyChartView extends View {

	/**
	 * Line joins the points and is also the default; it is the only constant.
	 */
	public enum Mstyle {
		Line
	}

	private List<PointItem> items;
	/**
	 * maxValue and step must be positive: a zero maxValue makes every y position infinite or NaN,
	 * and a step of zero or below never ends the scale loop.
	 */
	private int maxValue = 100;
	private int step = 20;
	private String xUnit = "";
	private String yUnit = "";
	private boolean showGrid = true;
	private String xValueType = Constants.CharView_X_Value_Type_TIMESTR;
	/**
	 * margint is the gap above the top text row and marginb the space below the x axis that holds
	 * the x labels.
	 */
	private int margint = 20;
	private int marginb = 50;
	private Mstyle mstyle = Mstyle.Line;
	/**
	 * Only whether it is null is read: any non-null value makes every point show its value.
	 */
	private String invokeActivity;
	/**
	 * -1 selects no point; SetTuView resets it so that a new data set starts with nothing
	 * selected.
	 */
	private int currentPoint = -1;

	private Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyChartView(Context context) {
		this(context, null);
	}

	public MyChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		axisPaint.setColor(Color.parseColor("#8A8A8A"));
		axisPaint.setStrokeWidth(2);
		textPaint.setColor(Color.parseColor("#A5A5A8"));
		textPaint.setTextSize(20);
		linePaint.setColor(Color.parseColor("#06B0EE"));
		linePaint.setStrokeWidth(4);
	}

	/**
	 * 设置数据和坐标
	 * @param items 数据点，null 时只画坐标轴
	 * @param maxValue y 轴最大值
	 * @param step y 轴刻度间隔
	 * @param xUnit x 轴单位，写在 x 轴右端
	 * @param yUnit y 轴单位，写在 y 轴顶端
	 * @param showGrid 是否在每个刻度画横向网格线
	 * @param xValueType x 轴文字取时间还是序号
	 */
	public void SetTuView(List<PointItem> items, int maxValue, int step, String xUnit, String yUnit,
			boolean showGrid, String xValueType) {
		this.items = items;
		this.maxValue = maxValue;
		this.step = step;
		this.xUnit = xUnit;
		this.yUnit = yUnit;
		this.showGrid = showGrid;
		this.xValueType = xValueType;
		currentPoint = -1;
	}

	public void setMargint(int margint) {
		this.margint = margint;
	}

	public void setMarginb(int marginb) {
		this.marginb = marginb;
	}

	public void setMstyle(Mstyle mstyle) {
		this.mstyle = mstyle;
	}

	public void setInvokeActivity(String invokeActivity) {
		this.invokeActivity = invokeActivity;
	}

	/** 选中第 index 个点（-1 不选），并重画 */
	public void updateCurrentPoint(int index) {
		currentPoint = index;
		// invalidate schedules onDraw, so the new selection shows on the next frame.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The left margin fits the widest y label, taken as the text of maxValue, plus a gap.
		float left = textPaint.measureText(String.valueOf(maxValue)) + 16;
		float right = getWidth() - 30;
		// Leaves one text height above the axis top for the y unit drawn there.
		float top = margint + textPaint.getTextSize();
		float bottom = getHeight() - marginb;
		float h = bottom - top;

		// y 轴刻度与网格
		textPaint.setTextAlign(Align.RIGHT);
		// Example: maxValue 100 and step 20 give labels 0, 20 up to 100; with step 30 the last
		// label is 90, and nothing marks the top at 100.
		for (int v = 0; v <= maxValue; v += step) {
			float y = bottom - h * v / maxValue;
			canvas.drawText(String.valueOf(v), left - 8, y + 7, textPaint);
			// No grid line at 0, where the x axis lies.
			if (showGrid && v > 0) {
				// Alpha is lowered for the grid and restored straight after, so the axes drawn
				// next stay opaque.
				axisPaint.setAlpha(80);
				canvas.drawLine(left, y, right, y, axisPaint);
				axisPaint.setAlpha(255);
			}
		}
		canvas.drawLine(left, top, left, bottom, axisPaint);
		canvas.drawLine(left, bottom, right, bottom, axisPaint);
		textPaint.setTextAlign(Align.LEFT);
		canvas.drawText(yUnit, left + 8, top - 4, textPaint);
		canvas.drawText(xUnit, right + 4, bottom + 7, textPaint);
		// With no points only the axes, scale and units are drawn.
		if (items == null || items.size() == 0) {
			return;
		}

		int n = items.size();
		float[] xs = new float[n];
		float[] ys = new float[n];
		// Each point gets an equal column and sits at its centre: with 300 px between the axes and
		// 5 points, colW is 60 and the points fall 30, 90, 150, 210 and 270 px right of the y
		// axis.
		float colW = (right - left) / n;
		textPaint.setTextAlign(Align.CENTER);
		for (int i = 0; i < n; i++) {
			PointItem item = items.get(i);
			xs[i] = left + colW * (i + 0.5f);
			// Values below 0 or above maxValue are pinned to the axis ends, though the value text
			// drawn later still shows the true number.
			ys[i] = bottom - h * (float) Math.min(Math.max(item.getyValue(), 0), maxValue) / maxValue;
			// x 轴文字
			String label = Constants.CharView_X_Value_Type_TIMESTR.equals(xValueType)
					? item.getXtimeValue() : format(item.getxValue() + 1);
			// A null time label is skipped; each part after a line break is drawn 22 px lower than
			// the one before.
			if (label != null) {
				String[] lines = label.split("\n");
				for (int k = 0; k < lines.length; k++) {
					canvas.drawText(lines[k], xs[i], bottom + 24 + k * 22, textPaint);
				}
			}
		}
		if (mstyle == Mstyle.Line) {
			// Starts at 1 so each segment joins a point to the one before it; a single point draws
			// no line.
			for (int i = 1; i < n; i++) {
				canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], linePaint);
			}
		}
		// Markers are drawn after the line so they sit on top of it.
		for (int i = 0; i < n; i++) {
			boolean current = i == currentPoint;
			linePaint.setColor(current ? Color.parseColor("#FF9900") : Color.parseColor("#06B0EE"));
			canvas.drawCircle(xs[i], ys[i], current ? 11 : 7, linePaint);
			if (current || invokeActivity != null) {
				// The value text takes the marker's colour and is set back to the label colour
				// right after.
				textPaint.setColor(linePaint.getColor());
				canvas.drawText(format(items.get(i).getyValue()), xs[i], ys[i] - 16, textPaint);
				textPaint.setColor(Color.parseColor("#A5A5A8"));
			}
		}
		// The marker loop leaves linePaint in the last marker's colour, so it is reset here for
		// the next draw's line.
		linePaint.setColor(Color.parseColor("#06B0EE"));
	}

	/** 整数不带小数，其余保留一位 */
	private static String format(double v) {
		// Example: 36.0 gives 36, 36.25 gives 36.3 because Math.round rounds half up, and 36.04
		// gives 36.0.
		return v == (long) v ? String.valueOf((long) v) : String.valueOf(Math.round(v * 10) / 10.0);
	}
}
