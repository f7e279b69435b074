/*
 * When the chart screen's popup window closes, this turns the activity's arrow icon back upright
 * and writes a log line.
 */
package com.garberen.activity.measure;

import android.util.Log;
import android.widget.PopupWindow;

import com.garberen.util.AnimationHelper;

/**
 * [测量记录图表] 监听器<br/>
 */
class ChartDismissListener implements PopupWindow.OnDismissListener {
    final MeasureDataChartActivity activity;

    ChartDismissListener(MeasureDataChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // This works on the activity's shared arrowIcon field, so that view must exist before the
        // popup is dismissed.
        AnimationHelper.rotateToUpright(activity.arrowIcon);
        Log.e("MeasureDataChartActivit", "onDismiss: dismiss");
    }
}
