/*
 * Closes RecordDataStatisticsActivity when the view this listener is set on is clicked.
 */
package com.garberen.activity.me;

import android.view.View;

class RecordDataStatisticsCloseListener implements View.OnClickListener {
    final RecordDataStatisticsActivity activity;

    RecordDataStatisticsCloseListener(RecordDataStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
