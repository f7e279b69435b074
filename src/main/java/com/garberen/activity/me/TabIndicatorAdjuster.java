/*
 * Resizes each tab of a TabLayout so it is exactly as wide as its label, with 30 dp margins on
 * both sides. It is a Runnable, so RecordRankActivity can post it to run after the tabs exist. It
 * reaches each tab's label by reflecting on a private field of the tab view.
 */
package com.garberen.activity.me;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.util.DensityUtil;

import java.lang.reflect.Field;

/*
Adjust the tab indicator by reflection
*/
class TabIndicatorAdjuster implements Runnable {

    final RecordRankActivity activity;
    final TabLayout tabLayout;

    TabIndicatorAdjuster(RecordRankActivity activity, TabLayout tabLayout) {
        this.activity = activity;
        this.tabLayout = tabLayout;
    }

    @Override
    public void run() {
        //获取TabLayout中的LinearLayout
        Field mTextView = null;
        try {
            LinearLayout ll_tab = (LinearLayout) tabLayout.getChildAt(0);
            // Converted once from 30 dp and reused as both the left and right margin of every tab.
            int margin = DensityUtil.dp2px(tabLayout.getContext(), 30f);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {

                //利用反射拿到内部TextView
                View child = ll_tab.getChildAt(i);
                // Reads the tab view's private "textView" field (support 28). If it is missing, the
                // exception ends the loop, and this tab and every later one keep their layout.
                mTextView = child.getClass().getDeclaredField("textView");
                mTextView.setAccessible(true);
                //得到内部TextView
                TextView mTextView_cur_tab = (TextView) mTextView.get(child);

                //设置每个item的宽度是内部TextView的宽度，左右间隔30dp
                child.setPadding(0, 0, 0, 0);
                int width;
                // Before the first layout the label's width is still 0, so the label is measured
                // unconstrained to get its natural width instead.
                if (mTextView_cur_tab.getWidth() == 0) {
                    mTextView_cur_tab.measure(0, 0);
                    width = mTextView_cur_tab.getMeasuredWidth();
                } else {
                    width = mTextView_cur_tab.getWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.width = width;
                params.leftMargin = margin;
                params.rightMargin = margin;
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
