package com.garberen.activity.train;

import android.os.Handler;
import android.os.Message;

/**
 * OK on "型号不匹配，请重新选择" (message 3): the user may pick another treadmill.
 */
class MismatchDialogListener extends Handler {
    final IndoorMainActivity activity;

    MismatchDialogListener(IndoorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3) {
            activity.manualSelected = false;
        }
    }
}
