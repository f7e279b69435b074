/*
 * Each run starts an LE scan when a binder exists and no scan is running, then reposts
 * scanRunnable on scanHandler for 10 s later.
 */
package com.garberen.train.bluetooth;

class PeriodicScanTask implements Runnable {

    final BaseBleService bleService;

    PeriodicScanTask(BaseBleService bleService) {
        this.bleService = bleService;
    }

    @Override
    public void run() {
        if (this.bleService.binder != null && !this.bleService.scanning) {
            this.bleService.scanLeDevices(true);
        }
        this.bleService.scanHandler.postDelayed(this.bleService.scanRunnable, 10000L);
    }
}
