/*
 * Stores the bound BLE service's binder in SettingsActivity.bleBinder on connect; disconnect
 * leaves that field as it was.
 */
package com.garberen.activity.me;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.train.bluetooth.BaseBleService;

class BleServiceConnection implements ServiceConnection {
  final SettingsActivity activity;

  BleServiceConnection(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override public void onServiceConnected(ComponentName name, IBinder service) {
    // The service must return a BaseBleService.BleBinder, or this cast throws ClassCastException.
    activity.bleBinder = (BaseBleService.BleBinder) service;
  }

  @Override public void onServiceDisconnected(ComponentName name) {

  }
}
