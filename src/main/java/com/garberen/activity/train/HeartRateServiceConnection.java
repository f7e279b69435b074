/*
 * Links TrainHeartRateActivity to BaseBleService. On connect it stores the binder in the
 * activity's bleService field and registers a BleStatusListener built around this connection as
 * the heart-rate listener; disconnect does nothing.
 */
package com.garberen.activity.train;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.train.bluetooth.BaseBleService;

class HeartRateServiceConnection implements ServiceConnection {
    final TrainHeartRateActivity activity;

    HeartRateServiceConnection(TrainHeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast only succeeds if the service's onBind returns a BleBinder.
        activity.bleService = (BaseBleService.BleBinder) service;
        activity.bleService.setHeartRateListener(new BleStatusListener(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
