/*
 * When the bluetooth service binds, stores its binder on the parameter screen, asks the bracelet
 * for its version and registers the screen's device-info listener.
 */
package com.garberen.activity.bracelet;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.train.bluetooth.BraceletCommands;

class BraceletParameterServiceConnection implements ServiceConnection {
    final BraceletParameterActivity activity;

    BraceletParameterServiceConnection(BraceletParameterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder must be stored first, because the version request and the listener
        // registration both go through deviceInfoService.
        activity.deviceInfoService = (BaseBleService.BleBinder) binder;
        // 获取设备版本信息
        BraceletCommands.getVersion(activity.deviceInfoService);
        // 注册设备信息监听
        activity.deviceInfoService.setDeviceInfoListener(activity.infoCallback);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
