/*
 * Links TrainOtherActivity to BaseBleService. On connect it stores the binder and registers the
 * activity's MeasureListener for sport data, so scale readings start filling measureData;
 * disconnect does nothing.
 */
package com.garberen.activity.train;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.train.bluetooth.BaseBleService;

class OtherServiceConnection implements ServiceConnection {
    final TrainOtherActivity activity;

    OtherServiceConnection(TrainOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.bleService = (BaseBleService.BleBinder)service;
        // listener is created in onCreate, before onStart binds the service, so it is already set
        // when this callback runs.
        activity.bleService.setSportListener(activity.listener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
