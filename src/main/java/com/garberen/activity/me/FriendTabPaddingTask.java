/*
 * Resizes each tab of a TabLayout to the width of its label and puts 30 dp margins on both sides.
 * It runs as a Runnable and reads each tab's text view through reflection.
 */
package com.garberen.activity.me;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.util.DensityUtil;

import java.lang.reflect.Field;

class FriendTabPaddingTask implements Runnable {
  final FriendActivity activity;
  final TabLayout tabLayout;

  FriendTabPaddingTask(FriendActivity activity, TabLayout tabLayout) {
    this.activity = activity;
    this.tabLayout = tabLayout;
  }

  @Override public void run() {
    try {
      // The TabLayout's first child is taken as the strip that holds one view per tab.
      LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
      // The 30 dp side margin in pixels, shared by every tab.
      int padding = DensityUtil.dp2px(tabLayout.getContext(), 30.0F);

      for (int i = 0, count = tabStrip.getChildCount(); i < count; ++i) {
        View tabView = tabStrip.getChildAt(i);
        // textView (support 28) is read by reflection; if it is missing, the loop stops and later
        // tabs keep their layout.
        Field textViewField = tabView.getClass()
            .getDeclaredField("textView");
        textViewField.setAccessible(true);
        TextView textView = (TextView) textViewField.get(tabView);
        // Padding is zeroed so the width set below is taken up by the text alone.
        tabView.setPadding(0, 0, 0, 0);

        int width = textView.getWidth();
        // A width of 0 means the text has not been laid out yet; measure(0, 0) passes UNSPECIFIED
        // specs and yields its natural size.
        if (width == 0) {
          textView.measure(0, 0);
          width = textView.getMeasuredWidth();
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        tabView.setLayoutParams(layoutParams);

        tabView.invalidate();
      }
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }
}
