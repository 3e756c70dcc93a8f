/*
 * Draws a list of Sentence names as a vertical column, with the current item at mid-height and its
 * neighbours stacked 40 pixels apart above and below until they leave the view. scrollText starts
 * a worker thread that advances the index every 6000 ms and posts an invalidate through a Handler.
 * The index and the list are therefore shared between that thread and onDraw. setList must supply
 * a non-null list before scrolling starts. stopscrollText signals the thread, resets the index and
 * empties that list.
 */
package com.sylarix.fhcs.stb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sylarix.fhcs.stb.bean.Sentence;

import java.util.List;

public class VerticalScrollTextView extends TextView {
    public float mTouchHistoryY;

    private static final int DY = 40;

    private int mY;

    private float mX;

    private Paint mPaint;

    private Paint mPathPaint;

    private float middleY;

    /**
     * This is the position drawn at mid-height; -1 suppresses all drawing, and onDraw pulls a
     * value past the end back to the last item.
     */
    public int index = 0;

    boolean isUpdate;

    private List<Sentence> list = null;

    public VerticalScrollTextView(Context context) {
        super(context);
        init();
    }

    public VerticalScrollTextView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public VerticalScrollTextView(Context context, AttributeSet attr, int i) {
        super(context, attr, i);
        init();
    }

    private void init() {

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(26);
        mPaint.setColor(Color.WHITE);
        mPaint.setTypeface(Typeface.SERIF);

        mPathPaint = new Paint();
        mPathPaint.setAntiAlias(true);
        mPathPaint.setColor(Color.WHITE);
        mPathPaint.setTextSize(26);
        mPathPaint.setTypeface(Typeface.SANS_SERIF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint mTmpPaint = mPaint;
        Paint paint = mPathPaint;
        // The highlighted line uses mPathPaint and the neighbours use mPaint; both are white at
        // size 26 and differ only in typeface.
        mTmpPaint.setTextAlign(Align.LEFT);
        if (index != -1) {
            paint.setTextAlign(Align.LEFT);
            if (list == null) {
                canvas.drawText("暂无健康建议", mX, middleY, paint);
            } else {
                if (list.size() == 0) {
                    canvas.drawText("暂无健康建议", mX, middleY, paint);
                } else {
                    // With height 200, middleY is 100; for index 3, earlier items go at 60 and 20
                    // and the loop stops before -20, and given enough items, later ones go at 140
                    // and 180 and the loop stops before 220.
                    if (index < list.size()) {
                        canvas.drawText(list.get(index).getName(), mX, middleY, paint);

                        float tempY = middleY;
                        for (int i = index - 1; i >= 0; i--) {
                            tempY -= DY;
                            if (tempY < 0) {
                                break;
                            }
                            canvas.drawText(list.get(i).getName(), mX, tempY, mTmpPaint);
                        }
                        tempY = middleY;
                        for (int i = index + 1; i < list.size(); i++) {
                            tempY += DY;
                            if (tempY > mY) {
                                break;
                            }
                            canvas.drawText(list.get(i).getName(), mX, tempY, mTmpPaint);
                        }
                    } else {
                        // An index past the end, as happens after the list shrinks, is stored back
                        // as the last position, and only that item is drawn.
                        index = list.size() - 1;
                        canvas.drawText(list.get(index).getName(), mX, middleY, paint);
                    }
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        mX = 0;
        mY = h;
        // The drawing positions depend on the size, so they stay zero until the first size change.
        middleY = h * 0.5f;
    }

    /**
     * For -1 this returns -1 and leaves index as it was; any other value is stored unchecked and
     * returned.
     */
    public long updateIndex(int index) {
        if(index==-1)
        return -1;
        this.index = index;

        return index;
    }

    public List<Sentence> getList() {
        return list;
    }

    public void setList(List<Sentence> list) {
        this.list = list;
    }

    public void setUpdateFlag(boolean i) {
        this.isUpdate = i;
    }

   public void scrollText(){
        // Each call starts a new thread and overwrites the stored reference; an earlier thread is
        // told to stop first.
        if (update != null) {
            update.setUIFlag(false);
        }
        update = new updateThread();
        update.start();
    }
    
    /**
     * The reset happens only while a thread is stored; clear() empties the same List object that
     * was given to setList.
     */
    public void stopscrollText(){
        if (update != null) {
            update.setUIFlag(false);
            update = null;
            lst = null;
            this.setText("");
            index = 0;
            if(list != null){
                list.clear();
            }
            invalidate();
        }
    }

    updateThread update = null;

    List<Sentence> lst = null;

    class updateThread extends Thread {
        /**
         * The flag is checked only at the top of the loop, so a stopped thread first finishes its
         * current sleep of up to 6000 ms.
         */
        boolean isFresh = true;
        long time = 6000;
        int i = 0;

        public updateThread() {

        }

        public void setUIFlag(boolean f) {
            isFresh = f;
        }

        public void run() {
            long sleeptime = 0;
            while (isFresh) {
                sleeptime = updateIndex(i);
                // invalidate is posted to the Handler rather than called here, so it runs on the
                // Handler's thread.
                mHandler.post(mUpdateResults);
                if (sleeptime == -1) {

                    break;
                }

                try {
                    // If the sleep is interrupted, i++ is skipped and the same item is shown again
                    // on the next pass.
                    Thread.sleep(time);
                    i++;
                    // Wraps to the first item: with 3 items the index runs 0, 1, 2, 0, also when
                    // the list is empty or was replaced by a shorter one. list must be non-null
                    // while the thread runs.
                    if (i >= list.size()) {
                        i = 0;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * The Handler is created along with the view, so it posts to the looper of the thread that
     * constructed the view.
     */
    Handler mHandler = new Handler();

    Runnable mUpdateResults = new Runnable() {
        public void run() {
            invalidate();
        }
    };

}
