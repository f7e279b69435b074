/*
 * Ends a weighing wait: when run, it removes the activity's pending weightingRunnable from the
 * shared handler and then sends message 1 to that handler.
 */
package com.garberen.activity.fatscale;

class WeightingTimeoutRunnable implements Runnable {
    final FatScaleWeightingActivity.WeightingHandlerTask weightingTimer;
    final FatScaleWeightingActivity activity;

    WeightingTimeoutRunnable(FatScaleWeightingActivity.WeightingHandlerTask weightingHandlerTask,FatScaleWeightingActivity fatScaleWeightingActivity) {
        this.weightingTimer=weightingHandlerTask;
        this.activity=fatScaleWeightingActivity;
    }

    @Override
    public void run() {
        // Removal comes first, so a weightingRunnable still queued cannot run after message 1 is
        // sent.
        this.activity.handler.removeCallbacks(this.activity.weightingRunnable);
        this.activity.handler.sendEmptyMessage(1);
    }
}
