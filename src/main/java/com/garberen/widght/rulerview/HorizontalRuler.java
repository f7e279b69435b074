/*
 * Draws a horizontally scrollable ruler whose tick values run from a minimum to a maximum, with a
 * fixed pointer line at the view's centre. Touch moves feed a Scroller, computeScroll turns the
 * Scroller's position into the view's scroll offset, and each draw works out which tick sits under
 * the pointer and reports it to the listener. Layout sizes are derived from the tick spacing and
 * tick height read from XML in init. The first draw starts a scroll to the default value;
 * releasing a finger snaps to a whole tick.
 */
package com.garberen.widght.rulerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.garberen.R;

public class HorizontalRuler extends View {
    protected static final String TAG = "HorizontalRuler";

    //提供3种初始化view
    public HorizontalRuler(Context context) {
        this(context, null);
    }

    public HorizontalRuler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRuler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public HorizontalRuler(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    //画笔和最大值最小值
    protected int mTempScale;
    protected int mCountScale;
    protected int mMidCountScale;
    protected int mRectWidth, mRectHeight;
    protected int mScrollLastX;
    protected float mDefaultNum, mDefaultNum1;
    protected Paint mLinePaint, mTextPaint, mPointPaint;
    protected Scroller mScroller;
    protected OnScrollListener mScrollListener;
    protected boolean isIntegerUnit = false;
    private final static int SCALE_MIN = 0;
    private final static int SCALE_MAX = 1;
    private final static int SCALE_MARGIN = 2;
    private final static int SCALE_HEIGHT = 3;
    protected int mMin, mMax, mScaleMaxHeight, mViewHeight, mScaleScrollViewRange;
    protected int mScaleHeight = 0;
    protected int mScaleMargin = 0;

    protected void init(AttributeSet attrs) {
        // 尺子图大小
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalRuler);
        // Styled attributes are read by index; min, max and the default are multiplied by ten so
        // that each tick is a tenth of a labelled unit (default 45 becomes 450).
        mDefaultNum1 = typedArray.getInteger(0, 45) * 10;
        mMin = typedArray.getInteger(SCALE_MIN + 4, 30) * 10;
        mMax = typedArray.getInteger(SCALE_MIN + 3, 120) * 10;
        mScaleMargin = typedArray.getDimensionPixelOffset(SCALE_MARGIN, 20);
        mScaleHeight = typedArray.getDimensionPixelOffset(SCALE_HEIGHT - 2, 20);
        typedArray.recycle();
        mScroller = new Scroller(getContext());
        initVar();
    }

    protected void initVar() {
        // Content width is one spacing per tick: with the defaults, (1200 - 300) * 20 = 18000 px,
        // with heights 100, 40 and 260 px.
        mRectWidth = (mMax - mMin) * mScaleMargin;
        mRectHeight = mScaleHeight * 5;
        mScaleMaxHeight = mScaleHeight * 2;
        mViewHeight = mScaleHeight * 13;

        setLayoutParams(new ViewGroup.MarginLayoutParams(mRectWidth, mViewHeight));

        mTextPaint = new Paint();
        mTextPaint.setTextSize(30);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mLinePaint = new Paint();
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setDither(true);
        mLinePaint.setStyle(Paint.Style.STROKE);

        mPointPaint = new Paint();
        mPointPaint.setStrokeWidth(5);
        mPointPaint.setColor(Color.parseColor("#5EAFFD"));
        mPointPaint.setAntiAlias(true);
        mPointPaint.setDither(true);
        mPointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    //调用draw方法
    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller is animating, each frame copies its position into the view scroll and
        // invalidates, which calls this method again until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    //onDraw的时候绘制尺子，以及中间竖直线
    @Override
    protected void onDraw(Canvas canvas) {
        onDrawScale(canvas, mTextPaint);
        onDrawPointer(canvas, mPointPaint);
        super.onDraw(canvas);
    }

    private boolean isFirst = true;

    /**
     * Works from the Scroller's final X, not the current one, so the reported value is where the
     * scroll will settle.
     */
    protected void onDrawPointer(Canvas canvas) {
        // Number of ticks from the left edge to the centre: a width of 1080 with spacing 20 gives
        // 1080 / 20 / 2 = 27.
        int countScale = mScaleScrollViewRange / mScaleMargin / 2;
        //移动距离
        int finalX = mScroller.getFinalX();
        //四舍五入
        int tmpCountScale = (int) (Math.rint(finalX / (double) mScaleMargin));
        mCountScale = countScale + tmpCountScale + mMin;
        Log.e(TAG, "onDrawPointer: countScale=" + countScale);
        Log.e(TAG, "onDrawPointer: finalX=" + finalX);
        Log.e(TAG, "onDrawPointer: tmpCountScale=" + tmpCountScale);
        Log.e(TAG, "onDrawPointer: mCountScale=" + mCountScale);
        // The listener is called on every pointer draw, not only when the value changes.
        if (mScrollListener != null)
            mScrollListener.onScaleScroll(mCountScale);
        //y轴、x轴
        canvas.drawLine(countScale * mScaleMargin + finalX, mRectHeight
                , countScale * mScaleMargin + finalX, mRectHeight - mScaleMaxHeight - mScaleHeight - 10
                , mPointPaint);
        if (isFirst) {
            isFirst = false;
            //mCountScale是指向终态的位置，因为mCountScale是每次下滑手指松开以后移动的刻度值
            //mDefaultNum 默认指向终态的位置

            //mScroller.getFinalX()为这个值最终要到屏幕的位置
            //第一次进来是终点的时候要减去指向终点的位置

            //这个移动不会执行onDraw达不到动画效果，这个就是第一次进来让刻度尺移动到第一次指向的刻度位置
            mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), (int) ((mDefaultNum - mCountScale) * mScaleMargin), 0);

            //还是需要
            postInvalidate();
        }
    }

    //绘画刻度
    protected void onDrawScale(Canvas canvas) {
        int count;
        // In the default mode every tenth tick is tall and labelled with count / 10 (300 shows 30,
        // then 31); other ticks are short.
        if (!isIntegerUnit) {
            count = mMin;
            for (int i = 0; i <= mMax - mMin; i++) {
                if (i % 10 == 0) {
                    canvas.drawLine(mScaleMargin * i, mRectHeight, mScaleMargin * i, mRectHeight - mScaleMaxHeight, mLinePaint);
                    canvas.drawText(String.valueOf(count / 10), mScaleMargin * i, mRectHeight + mScaleHeight + 20, mTextPaint);
                    count += 10;
                } else {
                    canvas.drawLine(mScaleMargin * i, mRectHeight, mScaleMargin * i, mRectHeight - mScaleHeight, mLinePaint);
                }
            }
        } else {
            count = mMin;
            for (int i = 0; i <= mMax - mMin; i++) {
                if (i % 10 == 0) {
                    canvas.drawLine(mScaleMargin * i, mRectHeight, mScaleMargin * i, mRectHeight - mScaleMaxHeight, mLinePaint);
                    canvas.drawText(String.valueOf(count), mScaleMargin * i, mRectHeight + mScaleHeight + 20, mTextPaint);
                    count += 10;
                } else if (i % 5 == 0) {
                    canvas.drawLine(mScaleMargin * i, mRectHeight, mScaleMargin * i, mRectHeight - mScaleMaxHeight, mLinePaint);
                } else {
                    canvas.drawLine(mScaleMargin * i, mRectHeight, mScaleMargin * i, mRectHeight - mScaleHeight, mLinePaint);
                }
            }
        }
    }

    // 带画笔的刻度/指针画法，竖尺（VerticalRulerScrollView）覆盖它们
    protected void onDrawScale(Canvas canvas, Paint paint) {
        onDrawScale(canvas);
    }

    protected void onDrawPointer(Canvas canvas, Paint paint) {
        onDrawPointer(canvas);
    }

    protected void onDrawLine(Canvas canvas, Paint paint) {
        // Baseline along the foot of the ticks, spanning the whole content width.
        canvas.drawLine(0, mRectHeight, mRectWidth, mRectHeight, paint);
    }

    //测量高度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is capped at mViewHeight while the parent's width spec is kept.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mViewHeight, MeasureSpec.AT_MOST));
        mScaleScrollViewRange = getMeasuredWidth();
        // Both are the value at the centre with zero scroll (27 + 300 = 327 in the example above);
        // mTempScale later holds the previous move's value.
        mTempScale = mScaleScrollViewRange / mScaleMargin / 2 + mMin;
        mMidCountScale = mScaleScrollViewRange / mScaleMargin / 2 + mMin;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //如果scroll没有滑动完毕，立即停止
                if (mScroller != null && !mScroller.isFinished())
                    mScroller.abortAnimation();
                mScrollLastX = x;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which scrolls toward higher values.
                int mMove = mScrollLastX - x;
                //滑动到达边缘
                if (mCountScale - mTempScale < 0) {
                    if (mCountScale <= mMin && mMove <= 0)
                        return super.onTouchEvent(event);
                } else if (mCountScale - mTempScale > 0) {
                    if (mCountScale >= mMax && mMove >= 0)
                        return super.onTouchEvent(event);
                }
                // mCountScale is only updated by the next draw, so the edge test works from the
                // value of the last frame.
                smoothScrollBy(mMove, 0);
                mScrollLastX = x;
                postInvalidate();
                mTempScale = mCountScale;
                return true;
            case MotionEvent.ACTION_UP:
                if (mCountScale < mMin)
                    mCountScale = mMin;
                if (mCountScale > mMax)
                    mCountScale = mMax;
                // Snaps to a whole tick: 337 against a centre of 327 gives (337 - 327) * 20 = 200
                // px from the start.
                int scrollX = (mCountScale - mMidCountScale) * mScaleMargin;//手指松开以后移动到的位置
                mScroller.setFinalX(scrollX);
                postInvalidate();
                return true;
        }

        return super.onTouchEvent(event);
    }

    public void setDefaultNum(float num) {
        // Scales by ten to match the tick units (6.5 becomes 65); zero falls back to the XML
        // default.
        mDefaultNum = (num == 0 ? mDefaultNum1 : num * 10);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.mScrollListener = listener;
    }

    /**
     * These values are stored as given, without the times-ten scaling used in init and
     * setDefaultNum.
     */
    public void showIntegerMaxMinNum(boolean isIntegerUnit, int default_number, int minNum, int maxNum) {
        this.isIntegerUnit = isIntegerUnit;
        this.mDefaultNum = default_number;
        mMax = maxNum;
        mMin = minNum;
    }

    public void smoothScrollBy(int mMove, int Height) {
        // Starting from the final rather than the current X lets successive moves add up even
        // while an animation is running.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), mMove, Height);
    }

    public void smoothScrollTo(int fx, int fy) {
        // Converts a target position into an offset from where the Scroller is headed.
        int direation = fx - mScroller.getFinalX();
        int height = fy - mScroller.getFinalY();
        smoothScrollBy(direation, height);
    }

    public interface OnScrollListener {
        void onScaleScroll(int scale);
    }


}
