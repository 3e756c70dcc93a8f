/*
 * Lays its children out side by side, each sized to fill the layout, and scrolls between them with
 * a Scroller. snapToScreen clamps the target, starts the scroll and records the new page at once.
 * computeScroll runs while drawing and steps scrollX until the Scroller finishes. onLayout
 * re-aligns scrollX with mCurScreen whenever no scroll is running.
 */
package com.sylarix.fhcs.stb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页的滚动布局：每个子视图占满一页，从左到右排列。snapToScreen 平滑滚动到指定页，并把
 * 新的页号报告给 OnViewChangeListener。
 */
public class MyScrollLayout extends ViewGroup {

	private Scroller mScroller;
	private int mCurScreen = 0;
	private OnViewChangeListener mOnViewChangeListener;

	public MyScrollLayout(Context context) {
		this(context, null);
	}

	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 每页与本布局同样大小
		for (int i = 0; i < getChildCount(); i++) {
			// EXACTLY specs force every child to the parent's measured size, which onLayout relies
			// on when it places child i at i widths from the left.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans x from i*width to (i+1)*width; with a 1280-pixel width, page 2 starts
			// at 2560, the scrollX that shows it.
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// A new size keeps the current page in view.
		if (mScroller.isFinished()) {
			scrollTo(mCurScreen * width, 0);
		}
	}

	/**
	 * 滚动到第 whichScreen 页（超出范围时取最近的一页），页号变化时通知监听者
	 */
	public void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		if (whichScreen == mCurScreen) {
			return;
		}
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration equals the pixel distance in milliseconds, so one 1280-pixel page takes
		// 1280 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		mCurScreen = whichScreen;
		invalidate();
		if (mOnViewChangeListener != null) {
			// The listener hears the new page when the scroll starts, not when it ends.
			mOnViewChangeListener.OnViewChange(mCurScreen);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	/** 当前页号 */
	public int getCurScreen() {
		return mCurScreen;
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		mOnViewChangeListener = listener;
	}
}
