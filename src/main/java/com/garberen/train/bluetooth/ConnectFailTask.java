package com.garberen.train.bluetooth;

import android.content.Intent;

/**
 * Timeout action: broadcasts CONNECT_FAIL and ends syncing, but only while the link is ready (state 4).
 */
class ConnectFailTask implements Runnable {

    final BaseBleService bleService;

    ConnectFailTask(BaseBleService bleService) {
        this.bleService = bleService;
    }

    @Override
    public void run() {
        if (BaseBleService.connectionState == 4) {
            Intent intent = new Intent("CONNECT_FAIL");
            this.bleService.sendBroadcast(intent);
            this.bleService.syncing = false;
        }
    }
}
