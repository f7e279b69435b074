package com.garberen.fragments.train;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.train.bluetooth.BaseBleService;

/**
 * Stores the binder, connects the device and wires the listeners. weightListener must implement
 * both ScaleWeightListener and StateListener, or the casts throw ClassCastException.
 */
class MainSportServiceConnection implements ServiceConnection {
    final MainSportFragment owner;

    MainSportServiceConnection(MainSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.owner.bleService = (BaseBleService.BleBinder) service;
        this.owner.connectDevice(this.owner.bleService);
        this.owner.bleService.setScaleWeightListener((BaseBleService.ScaleWeightListener) this.owner.weightListener);
        this.owner.bleService.setStateListener((BaseBleService.StateListener) this.owner.weightListener);
        this.owner.bleService.setTrainingStateListener(this.owner.braceletListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
