/*
 * Runnable that the scan callback posts once it finds the named device; when run, it starts a GATT
 * connection to that device's address through the owner's service.
 */
package com.garberen.fatscale;

import android.bluetooth.BluetoothDevice;

class DeviceConnectTask implements Runnable {
    final ScanCallback owner;
    final BluetoothDevice device;

    DeviceConnectTask(ScanCallback scanCallback, BluetoothDevice bluetoothDevice) {
        owner = scanCallback;
        device = bluetoothDevice;
    }

    @Override
    public void run() {
        owner.service.connect(device.getAddress());
    }
}
