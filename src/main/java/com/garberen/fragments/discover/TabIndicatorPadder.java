/*
 * Runs after a TabLayout has been laid out, and narrows each tab view to the width of its text,
 * with 30dp margins on each side. It reaches each tab's private textView field by reflection and
 * clears the tab's padding. It then sets the tab's width to the text width, so the indicator,
 * which spans the tab view, matches the text.
 */
package com.garberen.fragments.discover;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.util.DensityUtil;

import java.lang.reflect.Field;

class TabIndicatorPadder implements Runnable {
    final MainDiscoverFragment fragment;
    final TabLayout layout;

    TabIndicatorPadder(MainDiscoverFragment discoverFragment, TabLayout tabLayout) {
        fragment = discoverFragment;
        layout = tabLayout;
    }

    @Override
    public void run() {
        try {
            // The first child of a TabLayout is the strip that holds one view per tab.
            LinearLayout ll_tab = (LinearLayout) layout.getChildAt(0);
            int left = DensityUtil.dip2px(layout.getContext(), 30);
            int right = DensityUtil.dip2px(layout.getContext(), 30);

            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                //拿到tabView的mTextView属性
                Field textViewField = child.getClass().getDeclaredField("textView");
                textViewField.setAccessible(true);
                TextView mTextView = (TextView) textViewField.get(child);
                // Padding is cleared so the tab width set below equals the text width exactly.
                child.setPadding(0, 0, 0, 0);

                int width = mTextView.getWidth();
                // A width of 0 means the text has not been laid out yet. measure(0, 0) asks for
                // its unconstrained size, giving the natural single-line width.
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                //设置tab左右间距
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.width = width;
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
