/*
 * Once-a-second tick for TrainOtherActivity that counts seconds only while measureData is set, and
 * sends message 1 to finishHandler once the count passes 5.
 */
package com.garberen.activity.train;

import java.util.TimerTask;

class ElapsedTimerTask extends TimerTask {
    final TrainOtherActivity activity;

    ElapsedTimerTask(TrainOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The check runs before the increment. With a 1000 ms period the count reaches 6 on the
        // sixth tick, so the first report message goes out on the seventh tick, about six seconds
        // in.
        if (activity.elapsedSeconds > 5) {
            activity.finishHandler.sendEmptyMessage(1);
        }
        if (activity.measureData != null) {
            activity.elapsedSeconds++;
        }
    }
}
