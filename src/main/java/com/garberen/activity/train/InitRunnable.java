package com.garberen.activity.train;

/**
 * Runs onTreadmillConnected on the activity whenever this runnable is executed.
 */
class InitRunnable implements Runnable {
    final IndoorMainActivity.ConnectStateListener connectionListener;
    final IndoorMainActivity activity;

    InitRunnable(IndoorMainActivity.ConnectStateListener listener, IndoorMainActivity activity) {
        this.connectionListener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onTreadmillConnected();
    }
}
