package com.garberen.activity.train;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the connected treadmill's answers while the chooser waits to finish: a status answer
 * means the link works, a missing answer, a lost link or a fault means it does not (serviceOk,
 * checked before the chooser returns).
 */
class ScanStatusReceiver extends BroadcastReceiver {
    final IndoorMainActivity activity;

    ScanStatusReceiver(IndoorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("CONNECT_FAIL".equals(action) || "ACTION_CONNECT_LOST".equals(action) || "ACTION_STATUS_ERROR".equals(action)) {
            activity.serviceOk = false;
        } else if ("ACTION_STATUS_OK".equals(action) || "ACTION_START".equals(action) || "ACTION_RUN".equals(action)) {
            activity.serviceOk = true;
        }
    }
}
