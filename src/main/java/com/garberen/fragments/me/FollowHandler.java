/*
 * Reloads FollowFragment when it receives a message whose what equals FollowDialog2.followMessage;
 * any other message is ignored.
 */
package com.garberen.fragments.me;

import android.os.Handler;
import android.os.Message;

import com.garberen.dialog.FollowDialog2;

class FollowHandler extends Handler {
    final FollowFragment fragment;

    FollowHandler(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == FollowDialog2.followMessage) {
            fragment.refresh();
        }
    }
}
