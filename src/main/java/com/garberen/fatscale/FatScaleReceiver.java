/*
 * Turns Bluetooth scale broadcasts into messages on the host activity's handler. onReceive matches
 * the intent action against a fixed set of action strings and gives each one its own numeric
 * message code. It puts the intent's extra into msg.obj as a String and sends the message, so the
 * activity reacts on its handler thread. Any other action, including a null one, returns without
 * sending anything.
 */
package com.garberen.fatscale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.garberen.util.Logger;

/**
 * Keeps the activity only to reach its handler. That handler must exist before any broadcast
 * arrives, because onReceive uses it without a check.
 */
class FatScaleReceiver extends BroadcastReceiver {
    final FatScaleTestDataActivity activity;
    FatScaleReceiver(FatScaleTestDataActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The message is obtained before the action is known, and only a matched branch sends it.
        Message msg = activity.handler.obtainMessage();
        String data = null;

        Logger.logMessage("----action---" + action);

        if ("search_device".equals(action)) {
            data = intent.getStringExtra("search_device");
            msg.what = 68;
        } else if ("com.example.bluetooth.le.ACTION_GATT_CONNECTING".equals(action)) {
            data = intent.getStringExtra(
                    "com.example.bluetooth.le.ACTION_GATT_CONNECTING");
            msg.what = 17;
        } else if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            data = intent.getStringExtra(
                    "com.example.bluetooth.le.ACTION_GATT_CONNECTED");
            msg.what = 34;
        } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            data = intent.getStringExtra(
                    "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
            msg.what = 0;
        } else if ("com.example.bluetooth.le.EXTRA_DATA".equals(action)) {
            // The weight arrives as a double extra and is turned into text, so a missing extra
            // becomes "0.0".
            data = String.valueOf(intent
                    .getDoubleExtra("ble.weight.value", 0));
            msg.what = 119;
        } else if ("write_succeed".equals(action)) {
            data = intent
                    .getStringExtra("write_succeed");
            msg.what = 85;
        } else if ("com.example.bluetooth.le.ACTION_NOTIFY".equals(action)) {
            data = intent
                    .getStringExtra("com.example.bluetooth.le.ACTION_NOTIFY");
            msg.what = 102;
        } else if ("com.example.bluetooth.le.ACTION_SEARCHING".equals(action)) {
            data = intent
                    .getStringExtra("com.example.bluetooth.le.ACTION_SEARCHING");
            msg.what = 136;
        } else if ("com.example.bluetooth.le.ACTION_SEARCHFAIL".equals(action)) {
            // This branch sets obj, sends, logs and returns by itself instead of reaching the
            // shared send at the end.
            data = intent
                    .getStringExtra("com.example.bluetooth.le.ACTION_SEARCHFAIL");
            msg.what = 153;
            msg.obj = data;

            activity.handler.sendMessage(msg);

            Logger.logMessage("-------搜索失败------");
            return;
        } else {
            return;
        }

        msg.obj = data;
        activity.handler.sendMessage(msg);
    }
}
