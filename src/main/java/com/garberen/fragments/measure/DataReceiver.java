/*
 * Broadcast receiver that the measure fragment registers while it is visible and unregisters when
 * it is hidden or stopped; it is filtered to one data-process action.
 */
package com.garberen.fragments.measure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DataReceiver extends BroadcastReceiver {
    final MeasureFragment fragment;

    DataReceiver(MeasureFragment self) {
        this.fragment = self;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        "com.example.bluetooth.le.ACTION_DATA_PROCESS_DATA".equals(intent.getAction());
    }
}
