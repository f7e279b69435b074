/*
 * Last step of a TrainOtherActivity measurement: on any message it stops the per-second ticks,
 * opens MeasurementReportActivity with the filled measureData and closes the measuring screen.
 */
package com.garberen.activity.train;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garberen.activity.measure.MeasurementReportActivity;
import com.garberen.util.StringUtils;

class ReportHandler extends Handler {
    final TrainOtherActivity activity;

    ReportHandler(TrainOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cancelling the timer and task first stops further ticks from posting more report
        // messages.
        activity.timer.cancel();
        activity.tickTask.cancel();
        Intent intent = new Intent(activity, MeasurementReportActivity.class);
        intent.putExtra("measureDataBean", activity.measureData);
        // The extra is added only when the incoming tips string is non-empty, and its value is a
        // fixed marker rather than the tips text.
        if (StringUtils.isNotEmpty(activity.fatScaleTips)) {
            intent.putExtra("SHOW_FATSCALE_TIPS", "SHOW_FATSCALE_TIPS");
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
