/*
 * Closes the create activity when it receives message code 8 and ignores every other message.
 */
package com.garberen.activity.group;

import android.os.Handler;
import android.os.Message;

class CreateFinishHandler extends Handler {
    final GroupCreateActivity activity;

    CreateFinishHandler(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 8) {
            this.activity.finish();
        }
    }
}
