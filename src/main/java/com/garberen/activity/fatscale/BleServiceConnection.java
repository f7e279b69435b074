/*
 * Binds the weighing activity to the BLE service. On connect, the binder is stored on the activity
 * and the activity's bleListener is registered for scale weight readings. Disconnect changes
 * nothing.
 */
package com.garberen.activity.fatscale;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.train.bluetooth.BaseBleService;

class BleServiceConnection implements ServiceConnection {
    final FatScaleWeightingActivity activity;

    BleServiceConnection(FatScaleWeightingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.activity.bleBinder = (BaseBleService.BleBinder) iBinder;
        this.activity.bleBinder.setScaleWeightListener(this.activity.bleListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
