/*
 * Closes the notice dialog on message 3, but only while the dialog exists and is showing. Other
 * messages, or a missing or hidden dialog, are ignored.
 */
package com.garberen.activity.main;

import android.os.Handler;
import android.os.Message;

/**
 * 公告对话框处理器: the notice's button sends message 3, which closes the notice.
 */
class NoticeDismissHandler extends Handler {
    final MainActivity activity;

    NoticeDismissHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3 && activity.updateDialog != null && activity.updateDialog.isShowing()) {
            activity.updateDialog.dismiss();
        }
    }
}
