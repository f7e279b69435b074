package com.garberen.activity.train;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.train.bluetooth.BaseBleService;

/**
 * Once the Bluetooth service is bound, the chooser listens for the link state and starts
 * scanning: the 18 s scan limit (message 6) is armed and the found list is refreshed until a
 * treadmill shows up.
 */
class BleServiceConnection implements ServiceConnection {
    final IndoorMainActivity activity;

    BleServiceConnection(IndoorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.bleService = (BaseBleService.BleBinder) service;
        activity.bleService.setStateListener(activity.connectListener);
        activity.bleService.setScanEnabled(true);
        activity.scanHandler.removeMessages(6);
        activity.scanHandler.sendEmptyMessageDelayed(6, 18000L);
        if (activity.refreshTask == null) {
            activity.refreshTask = new ScanRefreshTask(activity);
        }
        activity.mHandler.removeCallbacks(activity.refreshTask);
        activity.mHandler.postDelayed(activity.refreshTask, 1000L);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
