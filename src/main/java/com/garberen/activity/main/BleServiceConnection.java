/*
 * Stores the Bluetooth service binder on the treadmill choice activity once the bound service
 * connects, so the activity can call the service through that binder afterwards.
 */
package com.garberen.activity.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.train.bluetooth.BaseBleService;

/**
 * 跑步机服务连接监听
 */
class BleServiceConnection implements ServiceConnection {
    final TreadMillChooseActivity activity;

    BleServiceConnection(TreadMillChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast expects the bound service to return a BaseBleService.BleBinder.
        activity.bleServiceBinder = (BaseBleService.BleBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
