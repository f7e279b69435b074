package com.garberen.activity.train;

import android.os.Handler;
import android.os.Message;

/**
 * OK on "通讯错误，请重启跑步机" (message 3): the treadmill is let go and the chooser closes.
 */
class CommErrorDialogListener extends Handler {
    final IndoorMainActivity activity;

    CommErrorDialogListener(IndoorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3) {
            if (activity.bleService != null && activity.selectedModel != null) {
                activity.bleService.connectTreadmill(activity.selectedModel.getDevice().getAddress(), false);
            }
            activity.finish();
        }
    }
}
