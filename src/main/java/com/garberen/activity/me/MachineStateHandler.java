/*
 * Handles messages for MachineStateActivity on the looper it is bound to. A message with what
 * equal to 1 calls rotatePointer with 12000 and sets the distance text to a fixed "300公里/300公里".
 * Messages with any other what value do nothing.
 */
package com.garberen.activity.me;

import android.os.Handler;
import android.os.Message;

class MachineStateHandler extends Handler {
    final MachineStateActivity machineStateActivity;

    MachineStateHandler(MachineStateActivity activity) {
        machineStateActivity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            machineStateActivity.rotatePointer(12000);
            machineStateActivity.distanceText.setText("300公里/300公里");
        }
    }
}
