/*
 * Scroll view that reports each change of its vertical scroll offset to the one listener set with
 * setOnScrollListener.
 */
package com.garberen.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** 可监听滚动距离的ScrollView */
public class MyScrollView extends ScrollView {

    /** 滚动监听 */
    public interface OnScrollListener {
        /** @param scrollY how far the content is scrolled, in pixels */
        void onScroll(int scrollY);
    }

    private OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Forwards only the new vertical offset t, after the superclass has handled the change;
        // horizontal and old offsets are dropped, and nothing is sent while no listener is set.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }
}
