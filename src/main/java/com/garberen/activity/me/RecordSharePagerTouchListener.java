/*
 * Forwards every touch on the attached view to the activity's ViewPager and reports back whether
 * the pager consumed it.
 */
package com.garberen.activity.me;

import android.view.MotionEvent;
import android.view.View;

class RecordSharePagerTouchListener implements View.OnTouchListener {
  final RecordDataSharePagerActivity activity;

  RecordSharePagerTouchListener(RecordDataSharePagerActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    return activity.viewPager.dispatchTouchEvent(event);
  }
}
