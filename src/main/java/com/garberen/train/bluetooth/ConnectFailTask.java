package com.garberen.train.bluetooth;

import android.content.Intent;

/**
 * Timeout action: broadcasts CONNECT_FAIL and ends syncing, but only while the link is ready (STATE_READY).
 */
class ConnectFailTask implements Runnable {

    final BaseBleService bleService;

    ConnectFailTask(BaseBleService bleService) {
        this.bleService = bleService;
    }

    @Override
    public void run() {
        if (BaseBleService.connectionState == BaseBleService.STATE_READY) {
            Intent intent = new Intent("CONNECT_FAIL");
            this.bleService.sendBroadcast(intent);
            this.bleService.syncing = false;
        }
    }
}
