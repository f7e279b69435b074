/*
 * Tracks the selected page of the ViewPager for RecordRankActivity. On each selection it stores
 * the index as the activity's startPage and broadcasts the position on the default EventBus.
 */
package com.garberen.activity.me;

import android.support.v4.view.ViewPager;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

class RecordRankPageListener implements ViewPager.OnPageChangeListener {
    final RecordRankActivity activity;

    RecordRankPageListener(RecordRankActivity activity) {
        this.activity = activity;
    }

    @Override public void onPageScrolled(int position, float positionOffset,
        int positionOffsetPixels){}

    @Override public void onPageSelected(int position){
        Log.e("RecordRankActivity", "onPageSelected: pos=" + position);
        this.activity.startPage = position;
        // Reuses the activity's single eventBean, updating its position in place before posting,
        // so subscribers receive the same object each time.
        this.activity.eventBean.setPosition(position);
        EventBus.getDefault().post(this.activity.eventBean);
    }

    @Override public void onPageScrollStateChanged(int state){}
}
