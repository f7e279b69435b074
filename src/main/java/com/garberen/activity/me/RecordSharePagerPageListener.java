/*
 * Tells the activity whether the pager sits on its last page, using only the size of the given
 * list.
 */
package com.garberen.activity.me;

import android.support.v4.view.ViewPager;

import java.util.List;

class RecordSharePagerPageListener implements ViewPager.OnPageChangeListener {
  final RecordDataSharePagerActivity activity;
  final List pages;

  RecordSharePagerPageListener(RecordDataSharePagerActivity activity, List pages) {
    this.activity = activity;
    this.pages = pages;
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    // Only the last two positions change the flag. With 4 pages, position 3 sets true, position 2
    // sets false, and positions 0 and 1 leave it unchanged.
    if (position == pages.size() - 1) {
      activity.setLastPageSelected(true);
    } else if (position == pages.size() - 2) {
      activity.setLastPageSelected(false);
    }
  }

  @Override public void onPageScrollStateChanged(int state) {

  }
}
