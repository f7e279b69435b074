package com.garberen.activity.train;

import android.bluetooth.BluetoothDevice;

/**
 * Runs when connecting to the chosen treadmill has not finished in time.
 */
class ScanTimeoutTask implements Runnable {
    final IndoorMainActivity activity;
    final BluetoothDevice device;

    ScanTimeoutTask(IndoorMainActivity activity, BluetoothDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void run() {
        activity.onConnectTimeout(device);
    }
}
