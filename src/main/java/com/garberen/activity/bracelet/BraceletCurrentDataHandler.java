/*
 * Runs bracelet commands for the current-data screen and shows the battery level the bracelet
 * reports, also saving that level to preferences.
 */
package com.garberen.activity.bracelet;

import android.os.Handler;
import android.os.Message;

import com.garberen.R;
import com.garberen.train.bluetooth.BraceletCommands;
import com.garberen.util.AppPrefs;

class BraceletCurrentDataHandler extends Handler {
    final BraceletCurrentDataActivity activity;

    BraceletCurrentDataHandler(BraceletCurrentDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 0 and 1 send requests to the bracelet through bleBinder. 38 carries the battery level
        // the bracelet reported, in arg1.
        switch (msg.what){
            // Codes other than 0, 1 and 38 match no case and have no effect.
            case 0:// 获取电量
                // Both commands go through bleBinder, which the service connection sets, so they
                // assume the service is already bound.
                BraceletCommands.getElectric(activity.bleBinder);
                break;
            case 1:// 获取心跳步数和距离
                BraceletCommands.getHeartStepsDistance(activity.bleBinder);
                break;
            case 38:// 手环硬件返回的电量
                // 显示电量
                String electrics = String.format(
                        activity.getResources().getString(R.string.text_dialog_step),
                        msg.arg1);
                // The label is the text_dialog_step resource formatted with arg1; for arg1 = 80
                // its placeholder is filled with 80, and the same 80 is saved as the local
                // bracelet level.
                activity.statusText.setText(electrics);
                // 保存电量
                AppPrefs.setLocalBraceletElectric(activity.getActivity2(), msg.arg1);
                break;
        }
    }
}
