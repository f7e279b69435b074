/*
 * Reloads GuestFollowActivity's data when a message whose what equals FollowDialog2.followMessage
 * arrives; messages with any other what are ignored.
 */
package com.garberen.activity.me;

import android.os.Handler;
import android.os.Message;

import com.garberen.dialog.FollowDialog2;

class GuestFollowHandler extends Handler {
    final GuestFollowActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, so
     * handleMessage runs on that thread.
     */
    GuestFollowHandler(GuestFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == FollowDialog2.followMessage) {
            activity.refreshData();
        }
    }
}
