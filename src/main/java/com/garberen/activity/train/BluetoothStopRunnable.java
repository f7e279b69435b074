package com.garberen.activity.train;

import com.garberen.train.bluetooth.BraceletCommands;

/**
 * When run, sends the word command over the treadmill connection of the handler's activity.
 */
class BluetoothStopRunnable implements Runnable {
    final IndoorStartMessageHandler activityHolder;

    BluetoothStopRunnable(IndoorStartMessageHandler holder) {
        this.activityHolder = holder;
    }

    @Override
    public void run() {
        BraceletCommands.sendWordCommand(activityHolder.activity.treadmillConnection,
                activityHolder.activity.treadmillCommands
        );
    }
}
