/*
 * When run, sends a word command to the treadmill using the connection and command fields of the
 * handler's activity.
 */
package com.garberen.activity.train;

import com.garberen.train.bluetooth.BraceletCommands;

class BluetoothStopRunnable implements Runnable {
    final IndoorStartMessageHandler handler;

    BluetoothStopRunnable(IndoorStartMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        BraceletCommands.sendWordCommand(handler.activity.treadmillConnection,
                handler.activity.treadmillCommands
        );
    }
}
