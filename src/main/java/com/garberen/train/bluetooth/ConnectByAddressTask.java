/*
 * Runs one attempt to connect to the bracelet at a given address and schedules the next. While
 * auto-reconnect is set, or fewer than three attempts have been counted, it counts the attempt and
 * enables scanning. It stops at once if the bracelet is already connected. Otherwise it reconnects
 * to the address if the binder's device list holds it and a bracelet is bound, then posts
 * connectRunnable again after 10 s while still bound. When the limit is reached, it resets the
 * count, stops scanning, cancels the pending runnable and broadcasts BRACELET_STOP_CONNECT.
 */
package com.garberen.train.bluetooth;

import android.content.Intent;

import com.garberen.base.BaseApplication;
import com.garberen.bean.BraceletDeviceEntity;
import com.garberen.util.BraceletBindUtil;
import com.garberen.util.Logger;

class ConnectByAddressTask implements Runnable {

    final BaseBleService.BleBinder owner;

    final String address;

    ConnectByAddressTask(BaseBleService.BleBinder bleBinder, String address) {
        this.owner = bleBinder;
        this.address = address;
    }

    @Override
    public void run() {
        // Without isBraceletAutoReconnect only three attempts run: reconnectCount 0, 1 and 2 pass, and the fourth
        // call gives up.
        if (BaseApplication.getInstance().isBraceletAutoReconnect() || this.owner.service.reconnectCount < 3) {
            // The attempt is counted before the connected check, so a run that finds the link
            // already up still uses one attempt.
            this.owner.service.reconnectCount++;
            this.owner.setScanEnabled(true);
            // When already connected, the count is left for BraceletGattCallback to reset on its
            // connect event.
            if (BaseApplication.getInstance().isBraceletConnected()) {
                this.owner.setScanEnabled(false);
                this.owner.service.serviceHandler.removeCallbacks(this.owner.service.connectRunnable);
                return;
            }
            Logger.logError(BaseBleService.TAG, "run: 正在根据address连接手环...");
            if (this.owner.service.binder.getDevices().size() > 0 && BraceletBindUtil.isBraceletBound(this.owner.service.context)) {
                for (BraceletDeviceEntity info : this.owner.service.binder.getDevices()) {
                    // Addresses must match exactly as strings; only the first matching device is
                    // used.
                    if (info.getAddress().equals(this.address)) {
                        // Drops any current link before connecting, so only one GATT connection is
                        // open.
                        this.owner.service.binder.disconnectBracelet();
                        this.owner.service.binder.connectBracelet(this.address, true);
                        Logger.logError(BaseBleService.TAG, "run: 找到手环，正在连接...");
                        break;
                    }
                }
            }
            if (BraceletBindUtil.isBraceletBound(this.owner.service.context)) {
                // Removing callbacks before posting keeps at most one pending connectRunnable, so
                // repeated runs do not multiply retries.
                this.owner.service.serviceHandler.removeCallbacks(this.owner.service.connectRunnable);
                this.owner.service.serviceHandler.postDelayed(this.owner.service.connectRunnable, 10000);
                return;
            }
            // Once no bracelet is bound, the retry chain stops without any broadcast.
            this.owner.service.binder.disconnectBracelet();
            this.owner.setScanEnabled(false);
            return;
        }
        this.owner.service.reconnectCount = 0;
        this.owner.setScanEnabled(false);
        this.owner.service.serviceHandler.removeCallbacks(this.owner.service.connectRunnable);
        Intent intent = new Intent(BleState.BRACELET_STOP_CONNECT);
        this.owner.service.sendBroadcast(intent);
    }
}
