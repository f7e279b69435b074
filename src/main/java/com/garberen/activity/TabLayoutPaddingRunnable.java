/*
 * Resizes each tab of a TabLayout so its width equals its text width, with 10dp margins on both
 * sides and no inner padding. It reads each tab view's private textView field through reflection.
 * If that field is missing or inaccessible, the stack trace is printed and processing stops at
 * that tab, leaving later tabs unchanged. As a Runnable it can be posted to run after layout, when
 * text widths are known.
 */
package com.garberen.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.util.DensityUtil;

import java.lang.reflect.Field;

class TabLayoutPaddingRunnable implements Runnable {
    private final SportRunCourseTypeActivity activity;
    private final TabLayout tabLayout;

    TabLayoutPaddingRunnable(SportRunCourseTypeActivity activity, TabLayout tabLayout) {
        this.activity = activity;
        this.tabLayout = tabLayout;
    }

    @Override
    public void run() {
        try {
            //拿到tabLayout的mTabStrip属性
            LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
            // Converted once outside the loop; the same pixel margin is used for every tab.
            int dp10 = DensityUtil.dp2px(tabLayout.getContext(), 10.0F);

            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                mTextViewField.setAccessible(true);
                TextView mTextView = (TextView) mTextViewField.get(tabView);
                tabView.setPadding(0, 0, 0, 0);
                int width = mTextView.getWidth();
                // A zero width means the text has not been laid out yet; measuring with
                // unspecified specs (0, 0) gives its natural width instead.
                if (width == 0) {
                    // 宽度为0时手动测量
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                //设置tab左右间距为10dp
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width;
                params.leftMargin = dp10;
                params.rightMargin = dp10;
                tabView.setLayoutParams(params);

                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
