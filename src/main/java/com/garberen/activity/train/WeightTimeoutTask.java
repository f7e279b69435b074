package com.garberen.activity.train;

/**
 * Runs when no weight has come in time (message 2).
 */
class WeightTimeoutTask implements Runnable {
    final TrainWeightActivity activity;

    WeightTimeoutTask(TrainWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.weightHandler.sendEmptyMessage(2);
    }
}
