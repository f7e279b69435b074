/*
 * Closes the measurement chart screen when its attached view is clicked; the listener holds no
 * state besides the activity.
 */
package com.garberen.activity.measure;

import android.view.View;

/**
 * [测量记录图表] 监听器<br/>
 */
class MeasureChartCloseListener implements View.OnClickListener {
    final MeasureDataChartActivity activity;

    MeasureChartCloseListener(MeasureDataChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
