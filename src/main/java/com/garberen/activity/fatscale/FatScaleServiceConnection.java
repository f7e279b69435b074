/*
 * Connects the weighing activity to the fat scale service, stores the service on the activity and
 * initializes it. If initialization succeeds, control passes to the activity's
 * onServiceInitialized; if it fails, the activity finishes. On disconnect the stored service
 * reference is set to null.
 */
package com.garberen.activity.fatscale;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.fatscale.FatScaleBluetoothLeService;
import com.garberen.util.Logger;

class FatScaleServiceConnection implements ServiceConnection {
    final FatScaleWeightingActivity activity;

    FatScaleServiceConnection(FatScaleWeightingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.activity.fatScaleService = ((FatScaleBluetoothLeService.LocalBinder) iBinder).getService();
        // initialize() must succeed before onServiceInitialized runs, and the early return keeps
        // the failure path from also running.
        if (this.activity.fatScaleService.initialize()) {
            Logger.logMessage("---------init success------------");
            this.activity.onServiceInitialized();
            return;
        }
        Logger.logMessage("------------init fail---------");
        this.activity.finish();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.activity.fatScaleService = null;
    }
}
