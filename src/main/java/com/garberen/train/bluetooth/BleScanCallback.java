/*
 * Logs each LE scan result and passes it to the device manager's treadmill handler and then to its
 * bracelet handler.
 */
package com.garberen.train.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

class BleScanCallback implements BluetoothAdapter.LeScanCallback {
    final BaseBleService service;

    BleScanCallback(BaseBleService service) {
        this.service = service;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        Log.i(BaseBleService.TAG,"onLeScan: address" + device.getAddress() + "---name=" + device.getName() + "---UUID=" + device.getUuids());
        // No filtering happens here, so both handlers see every result.
        service.deviceManager.onTreadmillScan(device, rssi, scanRecord);
        service.deviceManager.onBraceletScan(device, rssi, scanRecord);
    }
}
