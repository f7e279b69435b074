/*
 * Forwards every BLE scan result to HRMService for parsing, then hands the parse outcome and the
 * service's treadmills to its result listener.
 */
package com.garberen.train.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * BLE扫描回调，交给HRMService解析扫描结果
 */

class HrmScanCallback implements BluetoothAdapter.LeScanCallback {
    final HRMService service;

    HrmScanCallback(HRMService service) {
        this.service = service;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        boolean parserOk = service.parseScanRecord(device, rssi, scanRecord);
        service.resultListener.onResult(parserOk, service.treadmills);
    }
}
