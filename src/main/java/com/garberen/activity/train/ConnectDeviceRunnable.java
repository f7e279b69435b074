/*
 * When run, reads the device from the activity's selectedModel at that moment, not at
 * construction, and hands it to onConnectTimeout.
 */
package com.garberen.activity.train;

import android.bluetooth.BluetoothDevice;

class ConnectDeviceRunnable implements Runnable {
    final IndoorMainActivity.ConnectStateListener connectionListener;
    final IndoorMainActivity activity;

    ConnectDeviceRunnable(IndoorMainActivity.ConnectStateListener listener, IndoorMainActivity activity) {
        this.connectionListener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        BluetoothDevice device = activity.selectedModel.getDevice();
        activity.onConnectTimeout(device);
    }
}
