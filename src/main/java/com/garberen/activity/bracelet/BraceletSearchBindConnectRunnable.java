/*
 * Wraps a call to the search-and-bind screen's onScanResult, using the binder captured at
 * construction, so the call can be deferred as a Runnable.
 */
package com.garberen.activity.bracelet;

import com.garberen.train.bluetooth.BaseBleService;

class BraceletSearchBindConnectRunnable implements Runnable {
    final BraceletSearchBindActivity activity;
    final BaseBleService.BleBinder bleService;

    BraceletSearchBindConnectRunnable(BraceletSearchBindActivity activity, BaseBleService.BleBinder bleService) {
        this.activity = activity;
        this.bleService = bleService;
    }

    @Override
    public void run() {
        activity.onScanResult(bleService);
    }
}
