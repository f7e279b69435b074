/*
 * Clears the scanning flag, so PeriodicScanTask may start a new scan, and stops the adapter's LE
 * scan for leScanCallback.
 */
package com.garberen.train.bluetooth;

class StopScanTask implements Runnable {

    final BaseBleService bleService;

    StopScanTask(BaseBleService bleService) {
        this.bleService = bleService;
    }

    @Override
    public void run() {
        this.bleService.scanning = false;
        this.bleService.bluetoothAdapter.stopLeScan(this.bleService.leScanCallback);
    }
}
