/*
 * Recasts the HorizontalRuler hooks as a vertical ruler: ticks run down the Y axis, mScaleMargin
 * apart, and the Scroller's Y offset chooses the value. initVar sizes the view from the tick
 * range, onMeasure works out the centre tick from the measured height, and onDrawPointer turns the
 * final Y offset into the selected tick and reports it. Touch handling mirrors the horizontal
 * version, with the Y coordinate stored in the field mScrollLastX.
 */
package com.garberen.widght.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class VerticalRulerScrollView extends HorizontalRuler {
    /**
     * Cleared only by onTouchEvent, so until the first touch, each draw with a nonzero default
     * starts a scroll toward mDefaultNum.
     */
    private boolean isFirst = true;

    public VerticalRulerScrollView(Context context) {
        super(context);
    }

    public VerticalRulerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalRulerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VerticalRulerScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initVar() {
        super.initVar();
        // The content height holds one mScaleMargin per tick step, and the width is eight
        // short-tick lengths; the layout params are set from these sizes.
        mRectHeight = (mMax - mMin) * mScaleMargin;
        mRectWidth = mScaleHeight * 8;
        mScaleMaxHeight = mScaleHeight*2;
        setLayoutParams(new ViewGroup.MarginLayoutParams(mRectWidth, mRectHeight));
    }

    @Override
    protected void onDrawLine(Canvas canvas, Paint linePaint) {
        canvas.drawLine(0, 0, 0, mRectHeight, linePaint);
    }

    @Override
    protected void onDrawPointer(Canvas canvas, Paint linePaint) {
        linePaint.setColor(Color.RED);
        int y = mScaleScrollViewRange / mScaleMargin / 2;
        int finalY = mScroller.getFinalY();
        // Same rounding as the horizontal pointer: a final Y of 2.4 margins, with y = 3 and mMin =
        // 0, gives tick rint(2.4) + 3 = 5.
        mCountScale = (int) (Math.rint(finalY * 1.0D / mScaleMargin) + y + mMin);
        Log.e("BaseRulerView", "onDrawPointer: mCountScale="+mCountScale);
        if (mScrollListener != null) {
            mScrollListener.onScaleScroll(mCountScale);
        }
        // The red line runs from the axis out to the end of a long tick plus a short one, at the
        // same content y as the offset, so it stays fixed on screen.
        canvas.drawLine(0, mScaleMargin * y + finalY, mScaleHeight+mScaleMaxHeight, mScaleMargin * y + finalY, linePaint);
        if (isFirst && mDefaultNum !=0) {
            mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), 0, (int) ((mDefaultNum - mCountScale) * mScaleMargin));
            postInvalidate();
        }
    }

    @Override
    protected void onDrawScale(Canvas canvas, Paint textPaint) {
        // Every tenth tick is long and labelled. The label starts at mMin and goes up by 10 per
        // label, so it matches mMin + i: with mMin 0, ticks 0, 10 and 20 read 0, 10 and 20. The
        // text size is a quarter of the view width.
        textPaint.setTextSize(mRectWidth / 4);
        int tempMin = mMin;
        for (int i = 0; i <= mMax - mMin; i++) {
            if (i % 10 == 0) {
                canvas.drawLine(0, mScaleMargin * i, mScaleMaxHeight, mScaleMargin * i, textPaint);
                canvas.drawText(String.valueOf(tempMin), mScaleMaxHeight+40, mScaleMargin * i + textPaint.getTextSize()/3, textPaint);
                tempMin = tempMin + 10;
            } else {
                canvas.drawLine(0, mScaleMargin * i, mScaleHeight, mScaleMargin * i, textPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured here rather than in onDraw, so the centre tick and the starting comparison tick
        // follow each new height.
        mScaleScrollViewRange = getMeasuredHeight();
        mTempScale = (mScaleScrollViewRange / mScaleMargin / 2) + mMin;
        mMidCountScale = (mScaleScrollViewRange / mScaleMargin / 2) + mMin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isFirst=false;
        final int y = (int) event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mScrollLastX = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int nowY = mScrollLastX - y;
                if ((mCountScale - mTempScale) < 0) {
                    if (mCountScale <= mMin && nowY <= 0) {
                        return super.onTouchEvent(event);
                    }
                } else if ((mCountScale - mTempScale) > 0) {
                    if (mCountScale >= mMax && nowY >= 0) {
                        return super.onTouchEvent(event);
                    }
                }
                smoothScrollBy(0, nowY);

                mScrollLastX = y;
                postInvalidate();
                mTempScale = mCountScale;
                return true;
            case MotionEvent.ACTION_UP:
                if (mCountScale < mMin) {
                    mCountScale = mMin;
                }
                if (mCountScale > mMax) {
                    mCountScale = mMax;
                }
                // Maps the clamped tick back to a Y offset so that the pointer formula rounds
                // exactly to it on the next draw.
                int finalY = (mCountScale - mMidCountScale) * mScaleMargin;
                mScroller.setFinalY(finalY);
                postInvalidate();
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

}
