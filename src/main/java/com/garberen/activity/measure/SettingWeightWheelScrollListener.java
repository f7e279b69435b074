/*
 * When wheel scrolling stops on the weight-setting screen, this highlights the text of the item
 * the wheel rests on; the start of scrolling is ignored.
 */
package com.garberen.activity.measure;

import com.garberen.widght.wheel.views.OnWheelScrollListener;
import com.garberen.widght.wheel.views.WheelView;

/**
 * [体重设置] 滚动监听器<br/>
 */
class SettingWeightWheelScrollListener implements OnWheelScrollListener {
    final MeasureSettingWeightActivity activity;

    SettingWeightWheelScrollListener(MeasureSettingWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Reads the wheel's current item rather than a passed value, and leaves selectedValue for
        // the change listener to set.
        int ki = wheel.getCurrentItem();
        String k = (String) activity.wheelAdapter.getItemText(ki);
        activity.highlightSelected(k, activity.wheelAdapter);
    }
}
