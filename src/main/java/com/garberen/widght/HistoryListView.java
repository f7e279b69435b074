/*
 * Adds swipe-to-reveal rows and a pinned header to a list. onTouchEvent tracks one gesture: on
 * down it finds the touched row and closes any other open row. On move, a mostly horizontal drag
 * past the touch slop takes over and scrolls that row's content left by up to rightViewWidth, and
 * on up the row snaps open or shut. mPreItemView holds the one open row, set by showRight and
 * cleared by hiddenRight, and dispatchDraw paints the pinned header over the rows after they are
 * drawn.
 */
package com.garberen.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

/**
 * 跑步记录列表: the measure history list with a pinned header, whose rows slide left to show the
 * delete button at their right end (getRightViewWidth wide) while deleting is allowed.
 */
public class HistoryListView extends com.garberen.widght.measure.HistoryListView {

    /** The row whose right part is shown, or null. */
    public View mPreItemView;
    /**
     * Width the row slides to reveal: 80 dp, for example 240 px at density 3.
     */
    private int rightViewWidth;
    /**
     * When false, onTouchEvent leaves every touch to the superclass.
     */
    private boolean deleteItem = true;
    private View pinnedHeader;
    /**
     * Row under the finger at the last down event, or null when the touch hit no row.
     */
    private View touchedView;
    private float downX, downY;
    private boolean sliding;
    private final int touchSlop;

    public HistoryListView(Context context) {
        this(context, null);
    }

    public HistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightViewWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    public void setDeleteItem(boolean deleteItem) {
        this.deleteItem = deleteItem;
    }

    public void setPinnedHeader(View header) {
        pinnedHeader = header;
        requestLayout();
    }

    /** Slides the row back so its right part is hidden. */
    public void hiddenRight(View view) {
        if (view != null) {
            view.scrollTo(0, 0);
        }
        // Only the open row is forgotten; closing some other row leaves mPreItemView as it is.
        if (view == mPreItemView) {
            mPreItemView = null;
        }
    }

    private void showRight(View view) {
        // Scrolling the row's content by rightViewWidth moves it left, bringing its right part
        // into view.
        view.scrollTo(rightViewWidth, 0);
        mPreItemView = view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!deleteItem) {
            return super.onTouchEvent(ev);
        }
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = ev.getY();
                sliding = false;
                int position = pointToPosition((int) x, (int) downY);
                // Visible children are indexed from the first visible position, so the adapter
                // position is offset by it.
                touchedView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                // Keeps at most one row open: touching a different row, or no row, closes the open
                // one.
                if (mPreItemView != null && mPreItemView != touchedView) {
                    hiddenRight(mPreItemView);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - x;
                // Sliding starts once per gesture, when the horizontal travel exceeds both the
                // touch slop and the vertical travel; dx is positive for a leftward drag.
                if (!sliding && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    if (touchedView != null) {
                        // A cancel copy of the event goes to the superclass so that its own press
                        // or scroll handling for this gesture ends; the copy is recycled after
                        // use.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (sliding && touchedView != null) {
                    // The row follows the finger, clamped to 0..rightViewWidth: with 240 px, a 300
                    // px drag stops at 240 and a rightward drag stays at 0.
                    touchedView.scrollTo((int) Math.max(0, Math.min(rightViewWidth, dx)), 0);
                    // Returning here keeps the move away from the superclass while the row slides.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding && touchedView != null) {
                    sliding = false;
                    // The row snaps open past half the width: with 240 px, releasing after 130 px
                    // opens it and releasing after 100 px closes it.
                    if (downX - x > rightViewWidth / 2) {
                        showRight(touchedView);
                    } else {
                        hiddenRight(touchedView);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the children so it lies over them.
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (pinnedHeader != null && adapter instanceof PinnedHeaderAdapter) {
            int position = getFirstVisiblePosition();
            // A state of 0 means no header is drawn for this first visible position.
            if (((PinnedHeaderAdapter) adapter).getPinnedHeaderState(position) != 0) {
                ((PinnedHeaderAdapter) adapter).configurePinnedHeader(pinnedHeader, position, 255);
                // The header takes the list's full width and its own natural height, and sits at
                // the very top.
                pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                pinnedHeader.layout(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
                drawChild(canvas, pinnedHeader, getDrawingTime());
            }
        }
    }
}
