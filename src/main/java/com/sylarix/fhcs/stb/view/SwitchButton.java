/*
 * View that measures itself to the size of the br_step bitmap and draws that bitmap at its
 * top-left corner. Its click handler reports the current on/off state to the registered
 * OnChangeListener and then flips it. The drawn bitmap does not depend on the state.
 */
package com.sylarix.fhcs.stb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;

import com.sylarix.fhcs.stb.R;

public class SwitchButton extends View implements OnClickListener {
	private Bitmap swithBtn;
	private Bitmap swithBtn_sleep;
	private boolean mSwitchOn = true;
	private Rect mDest = null;
	private Rect mSrc = null;
	private Paint mPaint = null;
	private OnChangeListener mListener = null;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void init() {
		// 初始化背景图片
		swithBtn = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.br_step);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored; the size comes from the bitmap decoded in init, which
		// every constructor calls.
		setMeasuredDimension(swithBtn.getWidth(), swithBtn.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(swithBtn, 0, 0, null);
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The state flips only when a listener is set; the listener sees the value before the
		// flip, so the first click reports true and leaves the state false.
		if (mListener != null) {
			mListener.onChange(this, mSwitchOn);
			mSwitchOn = !mSwitchOn;
		}
		invalidate();

	}

	/**
	 * 提供一个开关状态改变的回调接口
	 */
	public static interface OnChangeListener {
		/**
		 * 开关状态改变时的回调接口
		 * 
		 * @param view
		 *            开关所在对象
		 * @param on
		 *            当前开关状态
		 */
		public void onChange(SwitchButton view, boolean on);
	}
}
