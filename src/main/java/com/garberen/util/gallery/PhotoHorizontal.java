/*
 * Horizontal scrolling row built all at once from a GalleryImageAdapter. setAdapter creates every
 * item view, tags each with its index and sends its clicks to OnItemClickListener. On each scroll
 * the first item whose left edge is in view is found, and CurrentImageChangeListener hears of it
 * only when that index changes. currentIndex holds the last index reported, with -1 meaning none.
 */
package com.garberen.util.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滑动的图片条: shows every item of a GalleryImageAdapter in a row, reports item clicks and
 * the first fully visible item as the strip scrolls.
 */
public class PhotoHorizontal extends HorizontalScrollView implements View.OnClickListener {

    private LinearLayout container;
    private OnItemClickListener onItemClickListener;
    private CurrentImageChangeListener imageChangeListener;
    private int currentIndex = -1;

    public PhotoHorizontal(Context context) {
        super(context);
    }

    public PhotoHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(GalleryImageAdapter adapter) {
        if (container == null) {
            // A row given in the layout is used as it is
            if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
                container = (LinearLayout) getChildAt(0);
            } else {
                container = new LinearLayout(getContext());
                container.setOrientation(LinearLayout.HORIZONTAL);
                addView(container);
            }
        }
        // Old items are dropped and every view is rebuilt with no recycling, so all items exist at
        // the same time.
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, container);
            // The position is kept in the tag, and onClick reads it back as an Integer.
            item.setTag(i);
            item.setOnClickListener(this);
            container.addView(item);
        }
        // Resetting lets notifyCurrent(0) fire even when index 0 was already current; a listener
        // set after setAdapter misses this first report.
        currentIndex = -1;
        if (adapter.getCount() > 0) {
            notifyCurrent(0);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setCurrentImageChangeListener(CurrentImageChangeListener listener) {
        this.imageChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolls before setAdapter have no row to look at.
        if (container == null) {
            return;
        }
        // The first item whose left edge is not scrolled out of sight
        for (int i = 0; i < container.getChildCount(); i++) {
            // Child lefts are in the row's coordinates and l is the scroll offset: with items
            // starting at 0, 150 and 300 px and l = 200, index 2 is reported. Past the last item's
            // left edge nothing is reported.
            if (container.getChildAt(i).getLeft() >= l) {
                notifyCurrent(i);
                return;
            }
        }
    }

    private void notifyCurrent(int index) {
        // Repeated indexes are ignored, so each change reaches the listener once.
        if (index != currentIndex) {
            currentIndex = index;
            if (imageChangeListener != null) {
                imageChangeListener.onCurrentImageChanged(index, container.getChildAt(index));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    public interface CurrentImageChangeListener {
        void onCurrentImageChanged(int curIndex, View view);
    }
}
