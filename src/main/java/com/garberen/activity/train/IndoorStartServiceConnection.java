/*
 * Connects the activity to the bound Bluetooth service. On connect, the binder is stored as
 * treadmillConnection, the activity's treadmill and bracelet listeners are registered on it, and
 * real heart-rate reporting is turned on.
 */
package com.garberen.activity.train;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.train.bluetooth.BaseBleService;

class IndoorStartServiceConnection implements ServiceConnection {
    IndoorStartServiceConnection(IndoorStartRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast requires the service to return a BleBinder; any other binder throws
        // ClassCastException.
        this.activity.treadmillConnection = (BaseBleService.BleBinder) iBinder;
        this.activity.treadmillConnection.setStateListener(this.activity.treadmillListener);
        this.activity.treadmillConnection.setExerciseListener(this.activity.treadmillListener);
        this.activity.treadmillConnection.setRealHeartRateEnabled(true);
        this.activity.treadmillConnection.setTrainingStateListener(this.activity.braceletListener);
        this.activity.treadmillConnection.setRealHeartRateListener(this.activity.braceletListener);
        this.activity.treadmillConnection.setValueListener(this.activity.braceletListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    final IndoorStartRunActivity activity;
}
