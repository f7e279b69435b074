/*
 * Routes MainSportFragment broadcasts by intent action. Each action leads to a single call on the
 * fragment: treadmill connect or disconnect, starting sport mode 0, flagging a pending group-run
 * result, a service-error toast, a bracelet stop relayed to the UI handler, or a firmware upgrade.
 * Only the first matching branch runs, and unknown actions do nothing.
 */
package com.garberen.fragments.train;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.garberen.train.bluetooth.BleState;
import com.garberen.train.bluetooth.BraceletUpdateUtil;

class MainSportBroadcastReceiver extends BroadcastReceiver {
    final MainSportFragment owner;

    MainSportBroadcastReceiver(MainSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("TREADMILL_CONNECT".equals(action)) {
            this.owner.onStartClick();
        } else if ("TREADMILL_DISCONNECT".equals(action)) {
            this.owner.disconnectTreadmill();
        } else if ("ACTION_START".equals(action)) {
            this.owner.startSportMode(0);
        } else if (intent.getAction().equals("GROUP_RUN_END_SHOW_RESULT")) {
            this.owner.pendingGroupResult = true;
        } else if (intent.getAction().equals("SERVICE_ERROR") && this.owner.visible) {
            // service lost the treadmill: tell the user, then tear the connection down
            Toast.makeText(this.owner.getActivity(), "跑步机连接已断开，请重新连接", Toast.LENGTH_SHORT).show();
            this.owner.disconnectTreadmill();
        } else if (intent.getAction().equals(BleState.BRACELET_STOP_CONNECT)) {
            // Posting code 41 to the fragment's handler moves the reaction onto that handler's
            // thread.
            this.owner.uiHandler.sendEmptyMessage(41);
        } else if ("BEGIN_UPGRADE_BRACELET".equals(action)) {
            // the service found a newer downloaded firmware: send it over the bracelet link
            BraceletUpdateUtil update = new BraceletUpdateUtil(this.owner.getActivity());
            // The fragment's bound BLE binder is set as the upgrade callback before startUpgrade,
            // so the callback is in place when the upgrade begins.
            update.setCallback(this.owner.bleService);
            update.startUpgrade();
        }
    }
}
