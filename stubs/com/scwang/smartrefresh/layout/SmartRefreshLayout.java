// Stand-in for SmartRefreshLayout 1.0.x: a layout around one content view with pull-down refresh
// and pull-up load-more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps the content view declared in XML. Dragging down while the content cannot scroll up shows
 * the header and, when let go past the header's height, calls
 * {@link OnRefreshListener#onRefresh(RefreshLayout)}. Dragging up while the content cannot scroll
 * down does the same with the footer and {@link OnLoadmoreListener#onLoadmore(RefreshLayout)}.
 * Each direction works only once its listener is set.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    /** Share of the finger's travel that the content follows. */
    private static final float DRAG_RATE = 0.5f;
    private static final int DEFAULT_TRIGGER_DP = 60;
    private static final int ANIMATION_MS = 250;

    private final int touchSlop;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private int state = NONE;
    /** How far the content is moved: above 0 shows the header, below 0 shows the footer. */
    private int spinner;
    private float downY;
    private ValueAnimator animator;

    private final Runnable finishRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (state == REFRESHING) {
                state = NONE;
                if (header != null) {
                    header.onFinished();
                }
                animateSpinner(0);
            }
        }
    };

    private final Runnable finishLoadmoreTask = new Runnable() {
        @Override
        public void run() {
            if (state == LOADING) {
                state = NONE;
                if (footer != null) {
                    footer.onFinished();
                }
                animateSpinner(0);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Extends FrameLayout and reads no attributes of its own from attrs, unlike
     * SmartRefreshLayout, which extends ViewGroup, places its children itself and reads its srl
     * attributes from XML.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        if (header != null) {
            addView(header.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        if (footer != null) {
            addView(footer.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.loadmoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(finishRefreshTask, Math.max(0, delayed));
    }

    @Override
    public void finishLoadmore() {
        finishLoadmore(0);
    }

    @Override
    public void finishLoadmore(int delayed) {
        postDelayed(finishLoadmoreTask, Math.max(0, delayed));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header sits just above the top edge and the footer just below the bottom edge;
        // scrolling this layout brings them into view.
        int x = getPaddingLeft();
        if (header != null) {
            View view = header.getView();
            int y = getPaddingTop();
            view.layout(x, y - view.getMeasuredHeight(), x + view.getMeasuredWidth(), y);
        }
        if (footer != null) {
            View view = footer.getView();
            int y = getHeight() - getPaddingBottom();
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
    }

    /**
     * Pulls start here only from intercepted touch events, unlike SmartRefreshLayout, which also
     * acts as a nested scrolling parent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return state == NONE && startDrag(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == NONE && !startDrag(dy)) {
                    return true;
                }
                dy = ev.getY() - downY;
                if (state == PULL_DOWN) {
                    moveSpinner(Math.max(0, (int) (dy * DRAG_RATE)));
                } else if (state == PULL_UP) {
                    moveSpinner(Math.min(0, (int) (dy * DRAG_RATE)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull when the finger moved past the slop in a direction the content cannot scroll. */
    private boolean startDrag(float dy) {
        if (dy > touchSlop && refreshListener != null && !contentCanScroll(-1)) {
            state = PULL_DOWN;
            downY += touchSlop;
        } else if (dy < -touchSlop && loadmoreListener != null && !contentCanScroll(1)) {
            state = PULL_UP;
            downY -= touchSlop;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void release() {
        if (state == PULL_DOWN) {
            if (spinner >= headerHeight()) {
                state = REFRESHING;
                removeCallbacks(finishRefreshTask);
                if (header != null) {
                    header.onRefreshing();
                }
                animateSpinner(headerHeight());
                refreshListener.onRefresh(this);
            } else {
                state = NONE;
                animateSpinner(0);
            }
        } else if (state == PULL_UP) {
            if (-spinner >= footerHeight()) {
                state = LOADING;
                removeCallbacks(finishLoadmoreTask);
                if (footer != null) {
                    footer.onLoading();
                }
                animateSpinner(-footerHeight());
                loadmoreListener.onLoadmore(this);
            } else {
                state = NONE;
                animateSpinner(0);
            }
        }
    }

    private void moveSpinner(int value) {
        spinner = value;
        scrollTo(0, -value);
        if (state == PULL_DOWN && header != null) {
            header.onPulling(spinner >= headerHeight());
        } else if (state == PULL_UP && footer != null) {
            footer.onPulling(-spinner >= footerHeight());
        }
    }

    private void animateSpinner(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spinner = (Integer) animation.getAnimatedValue();
                scrollTo(0, -spinner);
            }
        });
        animator.start();
    }

    /** The first child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView())
                    && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    private boolean contentCanScroll(int direction) {
        View content = content();
        return content != null && content.canScrollVertically(direction);
    }

    private int headerHeight() {
        int height = header == null ? 0 : header.getView().getHeight();
        return height > 0 ? height : defaultTrigger();
    }

    private int footerHeight() {
        int height = footer == null ? 0 : footer.getView().getHeight();
        return height > 0 ? height : defaultTrigger();
    }

    private int defaultTrigger() {
        return (int) (DEFAULT_TRIGGER_DP * getResources().getDisplayMetrics().density);
    }
}
