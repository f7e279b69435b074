package com.garberen.activity.bracelet;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.train.bluetooth.BaseBleService;

class BraceletCurrentDataServiceConnection implements ServiceConnection {
    final BraceletCurrentDataActivity activity;

    BraceletCurrentDataServiceConnection(BraceletCurrentDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // bleBinder is set first because the data requests and the commands sent by the handler
        // use it.
        activity.bleBinder = (BaseBleService.BleBinder) binder;
        // The data requests go out before bleListener is registered on the binder.
        activity.sendBraceletData();
        activity.bleBinder.setBatteryListener(activity.bleListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
