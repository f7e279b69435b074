/*
 * Retries the treadmill Bluetooth connection and re-posts activity.reconnectTask every 15 seconds
 * while reconnectAttempts is below three. With attempts 0, 1 and 2 it connects and reschedules,
 * and the run that finds 3 gives up. Giving up clears the counter, turns scanning off and cancels
 * the pending task. While the activity is not finishing, it also stops all events, marks Bluetooth
 * disconnected, shows a dialog tied to messageHandler and speaks a notice.
 */
package com.garberen.activity.train;

import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.BluetoothUtil;
import com.garberen.util.DialogHelper;
import com.garberen.util.Logger;

class BleReconnectRunnable implements Runnable {
    final IndoorStartRunActivity activity;
    final BaseBleService.BleBinder binder;

    BleReconnectRunnable(IndoorStartRunActivity activity, BaseBleService.BleBinder binder) {
        this.activity = activity;
        this.binder = binder;
    }

    @Override
    public void run() {
        if (activity.context != null && !activity.context.isFinishing()) {
            activity.showToast("蓝牙已断开，正在重连跑步机");
        }
        Logger.logError("--------", "connectTime=" + activity.reconnectAttempts);
        if (activity.reconnectAttempts < 3) {
            activity.connectRememberedTreadmill(binder);
            // Removing before posting leaves at most one pending reconnectTask on mHandler, so
            // repeated runs don't stack timers.
            activity.mHandler.removeCallbacks(activity.reconnectTask);
            activity.mHandler.postDelayed(activity.reconnectTask, 15000);
            activity.reconnectAttempts++;
        } else {
            activity.reconnectAttempts = 0;
            binder.setScanEnabled(false);
            activity.mHandler.removeCallbacks(activity.reconnectTask);
            // Only the teardown, dialog and speech depend on this check; the counter reset, scan
            // stop and callback removal above always run.
            if (!activity.context.isFinishing()) {
                activity.stopAllEvents();
                BluetoothUtil.setConnected(false);
                DialogHelper.showPermissionDialog(
                        activity.context, activity.messageHandler);
                if (activity.ttsSpeaker != null) {
                    activity.ttsSpeaker.speakIfEnabled("连接已断开，请重新连接");
                }
            }
        }
    }
}
