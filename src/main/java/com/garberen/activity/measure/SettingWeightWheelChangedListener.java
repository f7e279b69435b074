/*
 * On each wheel change on the weight-setting screen, this reads the current item's text from the
 * activity's wheel adapter, highlights it, and stores it as the selected value.
 */
package com.garberen.activity.measure;

import com.garberen.widght.wheel.views.OnWheelChangedListener;
import com.garberen.widght.wheel.views.WheelView;

/**
 * [体重设置] 监听器<br/>
 */
class SettingWeightWheelChangedListener implements OnWheelChangedListener {
    final MeasureSettingWeightActivity activity;

    SettingWeightWheelChangedListener(MeasureSettingWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int ki = wheel.getCurrentItem();
        String k = (String) activity.wheelAdapter.getItemText(ki);
        activity.highlightSelected(k, activity.wheelAdapter);
        // Unlike the scroll listener, this listener also updates selectedValue.
        activity.selectedValue = k;
    }
}
