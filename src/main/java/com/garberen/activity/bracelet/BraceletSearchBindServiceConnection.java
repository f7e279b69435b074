/*
 * When the bluetooth service binds, keeps its binder as the screen's scanController and wires the
 * screen's action callback and training-state listener to it.
 */
package com.garberen.activity.bracelet;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.train.bluetooth.BaseBleService;

class BraceletSearchBindServiceConnection implements ServiceConnection {
    final BraceletSearchBindActivity activity;

    BraceletSearchBindServiceConnection(BraceletSearchBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // scanController must be assigned first, because both registrations here and the retry in
        // the search handler go through it.
        activity.scanController = (BaseBleService.BleBinder) binder;
        //绑定回调
        activity.setActionCallback(activity.scanController);
        activity.scanController.setTrainingStateListener(activity.scanCallback);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
