/*
 * Links the bound Bluetooth LE service to the activity. On connection it takes the service from
 * the local binder, stores it on the activity and initializes it, and it finishes the activity if
 * initialization fails.
 */
package com.garberen.fatscale;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.util.Logger;

class FatScaleServiceConnection implements ServiceConnection {
    final FatScaleTestDataActivity activity;
    FatScaleServiceConnection(FatScaleTestDataActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onServiceConnected(ComponentName componentName,
                                   IBinder service) {
        activity.bluetoothService = ((FatScaleBluetoothLeService.LocalBinder) service).getService();
        if (activity.bluetoothService.initialize()) {
            Logger.logMessage("---------init success------------");
        } else {
            Logger.logMessage("------------init fail---------");
            activity.finish();
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // After a disconnect, code that reads activity.bluetoothService must expect null.
        activity.bluetoothService = null;
    }
}
