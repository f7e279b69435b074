package com.garberen.activity.train;

import com.garberen.base.BaseActivity;
import com.garberen.util.BluetoothUtil;

/**
 * Scanning needs the location permission and Bluetooth switched on: with the permission granted,
 * Bluetooth is checked (the user is asked to switch it on when it is off); without it the screen
 * closes.
 */
class LocationPermissionCallback implements BaseActivity.PermissionCallback {
    final IndoorMainActivity activity;

    LocationPermissionCallback(IndoorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        BluetoothUtil.checkBluetooth(activity);
    }

    @Override
    public void onDenied() {
        activity.showToast("扫描跑步机需要定位权限");
        activity.finish();
    }
}
