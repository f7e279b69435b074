package com.garberen.train.bluetooth;

import android.content.Intent;

import com.garberen.util.Logger;

/**
 * Timeout action: only acts while the link is ready (STATE_READY); otherwise syncing is left as is.
 */
class ServiceErrorTask implements Runnable {

    final BaseBleService bleService;

    ServiceErrorTask(BaseBleService bleService) {
        this.bleService = bleService;
    }

    @Override
    public void run() {
        if (BaseBleService.connectionState == BaseBleService.STATE_READY) {
            Logger.logError(BaseBleService.TAG, "----发送跑步机异常广播（数据没返回）");
            Intent intent = new Intent("SERVICE_ERROR");
            this.bleService.sendBroadcast(intent);
            this.bleService.syncing = false;
        }
    }
}
