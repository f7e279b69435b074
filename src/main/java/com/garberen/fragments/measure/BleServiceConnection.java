/*
 * Connection for the BLE service that the measure fragment binds in onCreateView. When it
 * connects, it stores the binder on the fragment and registers the fragment's WeightListener, so
 * scale readings arrive in WeightListener.onWeight.
 */
package com.garberen.fragments.measure;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.train.bluetooth.BaseBleService;

class BleServiceConnection implements ServiceConnection {
    final MeasureFragment fragment;

    BleServiceConnection(MeasureFragment self) {
        this.fragment = self;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.bleBinder = (BaseBleService.BleBinder) service;
        // weightListener is created in onCreateView before bindService is called, so it is already
        // set when this runs.
        fragment.bleBinder.setScaleWeightListener(fragment.weightListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
