/*
 * Handler bound to a GroupActivityCreateActivity that closes the screen when it receives a message
 * with code 8.
 */
package com.garberen.activity.group;

import android.os.Handler;
import android.os.Message;

class ActivityCreateHandler extends Handler {
    final GroupActivityCreateActivity host;

    ActivityCreateHandler(GroupActivityCreateActivity holder) {
        this.host = holder;
    }

    public void handleMessage(Message msg) {
        // Messages with any other code are ignored.
        if (msg.what == 8) {
            this.host.finish();
        }
    }
}
