/*
 * Stores the bluetooth service binder on the unbind screen when the service connects, so the
 * unbind success path can disconnect the bracelet.
 */
package com.garberen.activity.bracelet;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.train.bluetooth.BaseBleService;

class BraceletUnBindServiceConnection implements ServiceConnection {
    final BraceletUnBindActivity activity;

    BraceletUnBindServiceConnection(BraceletUnBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        activity.bleService = (BaseBleService.BleBinder) binder;
    }

    /**
     * On disconnection, bleService keeps the old binder.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
