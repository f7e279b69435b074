/*
 * Sizes a pager to the height of its current page. Pages hand in their views through
 * setObjectForPosition. onMeasure measures the view for the current item with no height limit and
 * gives the pager exactly that height. A page-change listener requests layout so that each newly
 * selected page is measured again.
 */
package com.garberen.widght;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * 高度随当前页内容变化的ViewPager（放在ScrollView中）。
 * Pages register their views with setObjectForPosition; the pager takes the height of the
 * current page's view and measures again whenever the page changes.
 */
public class WrapContentViewPager extends ViewPager {
    /**
     * Page views by position; a later call for the same position replaces the earlier view.
     */
    private final SparseArray<View> pageViews = new SparseArray<>();

    public WrapContentViewPager(Context context) {
        this(context, null);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pageViews.get(getCurrentItem());
        // Without a registered view for the current item, the incoming height spec is used
        // unchanged.
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
