/*
 * Closes the measurement list screen when the view this listener is attached to is clicked.
 */
package com.garberen.activity.measure;

import android.view.View;

/**
 * [测量记录列表] 监听器<br/>
 */
class ListCloseClickListener implements View.OnClickListener {
    final MeasureDataListActivity activity;

    ListCloseClickListener(MeasureDataListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
