/*
 * Links TrainWeightActivity to BaseBleService. On connect it stores the binder and registers a
 * WeightListener built around this connection, which the listener uses to reach the activity;
 * disconnect does nothing.
 */
package com.garberen.activity.train;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.train.bluetooth.BaseBleService;

class WeightServiceConnection implements ServiceConnection {
    final TrainWeightActivity activity;

    WeightServiceConnection(TrainWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.bleService = (BaseBleService.BleBinder) service;
        // The listener holds this connection, and WeightResetRunnable reaches the activity through
        // that listener's owner.
        activity.bleService.setDistanceListener(new WeightListener(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
