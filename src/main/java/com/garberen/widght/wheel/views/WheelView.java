/*
 * Draws the adapter's item views straight onto its own canvas, one row per item, with the current
 * item centred and rows fading with distance; it holds no child views. Its state is currentItem
 * plus a pixel offset kept under one row high: doScroll turns drags, flings and taps into a new
 * current item and a remaining offset, and settle snaps any remaining offset to zero with a short
 * Scroller run that computeScroll drives. Listeners get onScrollingStarted once until the wheel
 * rests, onChanged whenever doScroll lands on another item, and onScrollingFinished when the
 * offset reaches zero.
 */
package com.garberen.widght.wheel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.garberen.widght.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件：竖直排列适配器的各项，中间一项为当前项，拖动或快速滑动切换当前项。
 * The current item sits in the middle; items farther from it are drawn fainter.
 */
public class WheelView extends View {
    private static final int DEF_ITEM_HEIGHT_DP = 40;
    /**
     * Milliseconds for a snap; a tap scroll uses twice this.
     */
    private static final int SETTLE_DURATION = 200;

    private AbstractWheelTextAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    /** How far the items are shifted down from their rest position, in pixels. */
    private int offset;
    /**
     * True from startScrolling until settle finds the offset at zero; computeScroll does nothing
     * while it is false.
     */
    private boolean scrolling;
    /**
     * Set from a down until an up or cancel, so no snap starts while a finger is on the wheel.
     */
    private boolean touching;
    /**
     * The Scroller position already applied; Scroller reports absolute values, so each frame
     * applies only the change since this.
     */
    private int lastScrollY;
    private Scroller scroller;
    private GestureDetector detector;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new WheelGestureListener());
        // With long press off, a slow press followed by a drag still reaches onScroll as a drag.
        detector.setIsLongpressEnabled(false);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        // One dp in pixels, so the frame lines keep the same look on every density.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        // Stops any scroll and drops the offset, which only meant something for the old items;
        // currentItem is clamped into the new range, or set to 0 when empty, without telling the
        // listeners.
        scroller.forceFinished(true);
        offset = 0;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    public void setVisibleItems(int count) {
        // At least one row, so itemHeight never divides by zero.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item at once (clamped to the adapter's range), notifying the change. */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps into range, e.g. 12 on a 10-item adapter becomes 9; a call for the same index
        // still drops any offset left from a part-way scroll.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        scroller.forceFinished(true);
        offset = 0;
        if (index != currentItem) {
            changeItem(index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemHeight() {
        // Rows split the height evenly, with the remainder pixels left over; the floor of 1 keeps
        // the divisions in doScroll and onSingleTapUp off zero before layout.
        return Math.max(1, getHeight() / visibleItems);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A default row height of 40 dp, e.g. 80 px at density 2.0.
        int defItem = (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        // The width comes from the parent unless the parent leaves it open, then it is three rows;
        // the height asks for visibleItems rows within the parent's limits.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? defItem * 3 : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(defItem * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int h = itemHeight();
        int w = getWidth();
        int center = getHeight() / 2;
        // One row past each visible edge is drawn, so rows sliding in while the offset is non-zero
        // are not blank. Example: 5 visible gives half 3, rows currentItem-3 to currentItem+3.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            View item = adapter.getItem(i);
            // Item views are attached to no window, so each one is measured and laid out by hand
            // to exactly one row.
            item.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            item.layout(0, 0, w, h);
            // The centre row's top, moved by whole rows for the distance from currentItem, plus
            // the offset. Example: height 200, h 40, offset 10 and item currentItem+1 give 100 -
            // 20 + 40 + 10 = 130.
            int top = center - h / 2 + (i - currentItem) * h + offset;
            // fainter the farther from the middle
            float distance = Math.abs(top + h / 2f - center) / (float) (h * half);
            // distance is 0 at the centre and 1 at half rows away; alpha is 255 at the centre,
            // e.g. 153 at distance 0.5, and never below 51.
            int alpha = (int) (255 * Math.max(0.2f, 1f - 0.8f * distance));
            canvas.save();
            canvas.translate(0, top);
            // The layer applies alpha to the whole item view, text included; the two restores
            // below pop the layer first, drawing it faded, then the translate.
            canvas.saveLayerAlpha(0, 0, w, h, alpha);
            item.draw(canvas);
            canvas.restore();
            canvas.restore();
        }
        // the frame of the current item
        canvas.drawLine(0, center - h / 2, w, center - h / 2, linePaint);
        canvas.drawLine(0, center + h / 2, w, center + h / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a disabled or empty wheel the down is not taken, so the rest of that gesture does not
        // come here.
        if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once the finger moves.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        detector.onTouchEvent(event);
        // After a lift without a fling the scroller is idle, so the wheel snaps now; after a
        // fling, computeScroll snaps once the fling ends.
        if (!touching && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs on every redraw; only a running scroll or snap does work here.
        if (!scrolling || adapter == null) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Scroller positions count from 0 at the start of each run, so only the change since
            // the last frame is applied.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            invalidate();
        } else if (!touching) {
            settle();
        }
    }

    /** Shifts the items by delta pixels, changing the current item per whole item passed. */
    private void doScroll(int delta) {
        int h = itemHeight();
        int last = adapter.getItemsCount() - 1;
        offset += delta;
        // Integer division splits the offset into whole rows and a rest of the same sign. Example:
        // h 40 and offset 95 give pos = currentItem - 2 and rest 15; offset -95 gives currentItem
        // + 2 and rest -15.
        int pos = currentItem - offset / h;
        int rest = offset % h;
        // No shift further down is kept at the first item, and none further up at the last; any
        // fling is stopped so the wheel halts at the end.
        if (pos < 0 || (pos == 0 && rest > 0)) {
            pos = 0;
            rest = 0;
            scroller.forceFinished(true);
        } else if (pos > last || (pos == last && rest < 0)) {
            pos = last;
            rest = 0;
            scroller.forceFinished(true);
        }
        // Keeps the offset's size below one row.
        offset = rest;
        if (pos != currentItem) {
            changeItem(pos);
        }
        invalidate();
    }

    /** Brings a part-shifted wheel onto the nearest item, or ends the scrolling. */
    private void settle() {
        if (offset != 0) {
            int h = itemHeight();
            int delta = -offset;
            // Snaps to the nearer row: past half a row it goes on to the neighbouring item, unless
            // there is none, otherwise it goes back. Example: h 40 and offset 25 on item 3 scroll
            // 15 more, and doScroll then lands on item 2 with offset 0.
            if (offset > h / 2 && currentItem > 0) {
                delta = h - offset;
            } else if (offset < -h / 2 && currentItem < adapter.getItemsCount() - 1) {
                delta = -h - offset;
            }
            startScrolling();
            // The snap runs from 0, so lastScrollY must match before startScroll.
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, delta, SETTLE_DURATION);
            invalidate();
        } else if (scrolling) {
            scrolling = false;
            // Listeners are called over a copy, so one may add listeners during its callback
            // without breaking the loop.
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
            invalidate();
        }
    }

    private void startScrolling() {
        // Drags call this on every move; the guard lets onScrollingStarted fire only once until
        // settle ends the scroll.
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void changeItem(int index) {
        int old = currentItem;
        // currentItem is set before listeners run, so getCurrentItem inside onChanged already
        // returns the new index.
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /** 拖动、快速滑动、点击上下项 */
    private class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A finger on the wheel stops any fling or snap in progress; the offset stays, for
            // settle to snap once the finger lifts.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the last position minus the current one, so it is negated: a finger
            // moving down gives a positive delta and shifts the items down.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            lastScrollY = 0;
            // The bounds are huge so the fling never stops on them; doScroll stops it at either
            // end of the items. A downward fling gives positive y, as in onScroll.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Rows from the centre to the tap, rounded. Example: h 40 and height 200, a tap at y
            // 170 gives round(70 / 40) = 2, and the wheel scrolls up 80 px less the offset,
            // bringing item currentItem+2 to the middle.
            int steps = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
            if (steps != 0) {
                startScrolling();
                lastScrollY = 0;
                scroller.startScroll(0, 0, 0, -steps * itemHeight() - offset, SETTLE_DURATION * 2);
                invalidate();
            }
            return true;
        }
    }
}
