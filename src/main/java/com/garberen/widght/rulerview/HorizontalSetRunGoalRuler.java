/*
 * Draws a horizontal ruler whose tick spacing is fixed at mScaleMargin, with a pointer line that
 * stays over the tick at the middle of the view, and lets the user drag the scale under it. setNum
 * chooses one of four label modes and converts the caller's values into whole tick indices.
 * Drawing, touch handling and computeScroll all share one Scroller: touch moves queue scrolls from
 * its final position, computeScroll applies its current position, and onDrawPointer reads its
 * final X to work out the selected tick, report it to the listener and, on the first draw after
 * setNum, scroll to the default value.
 */
package com.garberen.widght.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.garberen.R;
import com.garberen.util.DensityUtil;

public class HorizontalSetRunGoalRuler extends View {
    private static final String TAG = "HorizontalSetRunGoalRul";
    private Context mContext;
    /**
     * Tick heights in pixels: odd ticks rise mScaleHeight above the baseline, even ticks rise
     * mScaleMaxHeight.
     */
    protected int mScaleHeight, mScaleMaxHeight;
    /**
     * mRectHeight (three tick heights) is the baseline y, mViewHeight (four tick heights) the view
     * height, and mRectWidth the length of the axis line, set by setNum.
     */
    protected int mRectWidth, mRectHeight, mViewHeight;
    protected int mScaleScrollViewRange;
    protected int mScaleMargin;
    protected int mCountScale;
    /**
     * Index of the tick under the pointer when the scroll offset is zero; onTouchEvent uses it to
     * turn the clamped tick back into a scroll offset.
     */
    protected int mMidCountScale;
    protected int mScrollLastX;
    /**
     * Tick count from the previous move event; comparing it with mCountScale tells which way the
     * selection is moving.
     */
    protected int mTempScale;
    /**
     * Tick indices in internal units, converted by setNum, so tick i on screen stands for index
     * mMin + i.
     */
    protected int mMin, mMax;
    /**
     * Starting value in the same units as mMin, kept as a float because modes 1 to 3 divide it.
     */
    protected float mDefaultNum;
    protected Paint mTextPaint;
    protected Paint mLinePaint, mXPaint;
    protected Paint mPointPaint;
    protected OnScrollListener mScrollListener;
    protected Scroller mScroller;
    /**
     * Set by setNum so that the next onDrawPointer scrolls once to mDefaultNum.
     */
    private boolean isFirst = true;
    private int type = 0;

    public HorizontalSetRunGoalRuler(Context context) {
        this(context, null);
    }

    public HorizontalSetRunGoalRuler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HorizontalSetRunGoalRuler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        mScroller = new Scroller(this.getContext());
        // Ticks are 60 dp apart; every tick-to-value and offset conversion divides or multiplies
        // by this.
        mScaleMargin = DensityUtil.dpToPx(mContext, 60f);
        mScaleHeight = DensityUtil.dpToPx(mContext, 25f);
        mScaleMaxHeight = DensityUtil.dpToPx(mContext, 36f);
        mRectHeight = mScaleHeight * 3;
        mViewHeight = mScaleHeight * 4;

        mTextPaint = new Paint();
        mTextPaint.setTextSize(30f);
        mTextPaint.setColor(ContextCompat.getColor(mContext, R.color.text_positive_color_s));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mLinePaint = new Paint();
        mLinePaint.setColor(ContextCompat.getColor(mContext, R.color.line_positive_color));
        mLinePaint.setAntiAlias(true);
        mLinePaint.setDither(true);
        mLinePaint.setStyle(Paint.Style.STROKE);

        mXPaint = new Paint();
        mXPaint.setColor(ContextCompat.getColor(mContext, R.color.line_color_70));
        mXPaint.setAntiAlias(true);
        mXPaint.setDither(true);
        mXPaint.setStyle(Paint.Style.STROKE);


        mPointPaint = new Paint();
        mPointPaint.setStrokeWidth(5f);
        mPointPaint.setColor(ContextCompat.getColor(mContext, R.color.orange_dark_s));
        mPointPaint.setAntiAlias(true);
        mPointPaint.setDither(true);
        mPointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public interface OnScrollListener {
        void onScaleScroll(int currentNum);
    }

    /**
     * Called each frame: while the Scroller is still animating, moves the view to its current
     * position and asks for another frame.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Recomputes the centre tick from the current width on every draw, so a width change moves the
     * pointer; with no width yet, nothing is drawn and the divisions below never run with zero.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mScaleScrollViewRange = getMeasuredWidth();
        if (mScaleScrollViewRange == 0 || mScaleMargin == 0) return;
        mTempScale = (mScaleScrollViewRange / mScaleMargin / 2) + mMin;
        mMidCountScale = (mScaleScrollViewRange / mScaleMargin / 2) + mMin;
        onDrawScale(canvas);
        onDrawPointer(canvas);
        onDrawLine(canvas);
    }

    protected void onDrawLine(Canvas canvas) {

        canvas.drawLine(0, mRectHeight, mRectWidth, mRectHeight, mXPaint);
    }

    /**
     * With a width of 1080 and a margin of 180 pixels, y is 1080/180/2 = 3; with mMin 0 and final
     * X 0, the selected tick is 3. Since it uses the final X rather than the current one, the
     * listener gets the target value while an animation is still running.
     */
    protected void onDrawPointer(Canvas canvas) {
        int y = mScaleScrollViewRange / mScaleMargin / 2;
        int finalX = mScroller.getFinalX();
        mCountScale = (int) (Math.rint(finalX * 1.0D / mScaleMargin) + y + mMin);
        if (mScrollListener != null) {
            mScrollListener.onScaleScroll(mCountScale);
        }
        // The line is drawn at content x = margin·y + finalX, and the view is scrolled by that
        // same offset, so it stays fixed on screen.
        canvas.drawLine(mScaleMargin * y + finalX, mRectHeight, mScaleMargin * y + finalX, mRectHeight - mScaleMaxHeight - mScaleHeight, mPointPaint);
        if (isFirst) {
            isFirst = false;
            // In the example above, a default of 10 scrolls by (10 − 3)·180 = 1260 pixels, which
            // brings tick 10 under the pointer.
            mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), (int) ((mDefaultNum - mCountScale) * mScaleMargin), 0);
            postInvalidate();
        }
    }


    /**
     * In every mode, even ticks are long and odd ticks short, and each tick gets a label 30 pixels
     * below the baseline. The modes differ only in the label, which is index/2 in mode 0 (0.5
     * steps) and index·5, index·50 or index·1000 in modes 1, 2 and 3.
     */
    protected void onDrawScale(Canvas canvas) {
        int tempMin;
        switch (this.type) {
            case 0:
                tempMin = mMin;
                for (int i = 0; i <= mMax - mMin; i++) {
                    if (i % 2 == 0) {
                        canvas.drawLine(mScaleMargin * i, mRectHeight, mScaleMargin * i, mRectHeight - mScaleMaxHeight, mLinePaint);
                    } else {
                        canvas.drawLine(mScaleMargin * i, mRectHeight, mScaleMargin * i, mRectHeight - mScaleHeight, mLinePaint);
                    }
                    canvas.drawText(String.valueOf(tempMin / 2.0f), mScaleMargin * i, mRectHeight + 30, mTextPaint);
                    tempMin=tempMin+1;
                }
                break;
            case 1:
                tempMin = mMin * 5;
                for (int i = 0; i <= mMax - mMin; i++) {
                    if (i % 2 == 0) {
                        canvas.drawLine(mScaleMargin * i, mRectHeight, mScaleMargin * i, mRectHeight - mScaleMaxHeight, mLinePaint);
                    } else {
                        canvas.drawLine(mScaleMargin * i, mRectHeight, mScaleMargin * i, mRectHeight - mScaleHeight, mLinePaint);
                    }
                    canvas.drawText(String.valueOf(tempMin), mScaleMargin * i, mRectHeight + 30, mTextPaint);
                    tempMin = tempMin + 5;
                }
                break;
            case 2:
                tempMin = mMin * 50;
                for (int i = 0; i <= mMax - mMin; i++) {
                    if (i % 2 == 0) {
                        canvas.drawLine(mScaleMargin * i, mRectHeight, mScaleMargin * i, mRectHeight - mScaleMaxHeight, mLinePaint);
                    } else {
                        canvas.drawLine(mScaleMargin * i, mRectHeight, mScaleMargin * i, mRectHeight - mScaleHeight, mLinePaint);
                    }
                    canvas.drawText(String.valueOf(tempMin), mScaleMargin * i, mRectHeight + 30, mTextPaint);
                    tempMin = tempMin + 50;
                }
                break;
            case 3:
                tempMin = mMin * 1000;
                for (int i = 0; i <= mMax - mMin; i++) {
                    if (i % 2 == 0) {
                        canvas.drawLine(mScaleMargin * i, mRectHeight, mScaleMargin * i, mRectHeight - mScaleMaxHeight, mLinePaint);
                    } else {
                        canvas.drawLine(mScaleMargin * i, mRectHeight, mScaleMargin * i, mRectHeight - mScaleHeight, mLinePaint);
                    }
                    canvas.drawText(String.valueOf(tempMin), mScaleMargin * i, mRectHeight + 30, mTextPaint);
                    tempMin = tempMin + 1000;
                }
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The AT_MOST spec lets the default View measurement take mViewHeight as the height,
        // whatever the parent offers.
        int intHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mViewHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, intHeightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mScrollLastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which pushes the scroll offset up and so
                // raises the selected tick.
                int nowX = mScrollLastX - x;
                // At either end, a drag that would go further past the range is passed to View
                // instead of scrolling. When the tick has not changed since the last move, neither
                // check applies.
                if ((mCountScale - mTempScale) < 0) {
                    if (mCountScale <= mMin && nowX <= 0) {
                        return super.onTouchEvent(event);
                    }
                } else if ((mCountScale - mTempScale) > 0) {
                    if (mCountScale >= mMax && nowX >= 0) {
                        return super.onTouchEvent(event);
                    }
                }
                // Each move queues a scroll starting from the previous final X, so deltas add up
                // even while an earlier one is still animating.
                smoothScrollBy(nowX, 0);
                mScrollLastX = x;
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
                // Inverts the pointer formula: the final X becomes (tick − mMin − y)·margin, so on
                // the next draw rint gives back exactly the clamped tick, lined up under the
                // pointer.
                int finalNum = (mCountScale - mMidCountScale) * mScaleMargin;
                mScroller.setFinalX(finalNum);
                postInvalidate();
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Types 1 to 3 use integer division for min and max, so with type 1, min 12 and max 40 become
     * 2 and 8 (10 to 40 on screen), while a default of 12 stays at 2.4. Any other type returns
     * without changing the view. The axis length is recomputed from the new range.
     */
    public void setNum(int type, float defaultNum, int min, int max) {
        this.isFirst = true;
        this.type = type;
        switch (this.type) {
            case 0:
                this.mDefaultNum = defaultNum * 2;
                mMin = min*2;
                mMax = max*2;
                break;
            case 1:
                this.mDefaultNum = defaultNum / 5;
                mMin = min / 5;
                mMax = max / 5;
                break;
            case 2:
                this.mDefaultNum = defaultNum / 50;
                mMin = min / 50;
                mMax = max / 50;
                break;
            case 3:
                this.mDefaultNum = defaultNum / 1000;
                mMin = min / 1000;
                mMax = max / 1000;
                break;
            default:
                return;
        }

        mRectWidth = (mMax - mMin) * mScaleMargin;
        invalidate();
    }

    public void setOnScrollListener(OnScrollListener li) {
        mScrollListener = li;
    }

    /**
     * Starts from the final position instead of the current one, so a new scroll continues from
     * where the previous one was headed.
     */
    public void smoothScrollBy(int dx, int dy) {
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
    }
}
