/*
 * Connection for the fat-scale Bluetooth LE service. On connect it stores the service on the
 * fragment and initializes it; only when initialization succeeds does it install a
 * ShowFatScaleListener and start scanning. On disconnect it clears the reference, which turns the
 * fragment's setScanning into a no-op.
 */
package com.garberen.fragments.measure;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garberen.fatscale.FatScaleBluetoothLeService;
import com.garberen.util.Logger;

class FatScaleServiceConnection implements ServiceConnection {
    final MeasureFragment fragment;//体脂秤的服务连接状态

    FatScaleServiceConnection(MeasureFragment self) {
        this.fragment = self;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {

        fragment.fatScaleService = ((FatScaleBluetoothLeService.LocalBinder) service).getService();
        if (!fragment.fatScaleService.initialize()) {
            Logger.logMessage("------------init fail---------");
        } else {
            Logger.logMessage("---------init success------------");
            fragment.fatScaleService.setMeasureListener(new ShowFatScaleListener(this));//回调
            // Scanning starts here because any earlier setScanning call, for example from
            // onResume, did nothing while fatScaleService was still null.
            fragment.setScanning(true);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        fragment.fatScaleService = null;

    }
}
