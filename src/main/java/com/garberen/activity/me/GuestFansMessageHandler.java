/*
 * Reloads the guest fans list when a message whose what equals FollowDialog2.followMessage
 * arrives; every other message is ignored.
 */
package com.garberen.activity.me;

import android.os.Handler;
import android.os.Message;

import com.garberen.dialog.FollowDialog2;

class GuestFansMessageHandler extends Handler {
  final GuestFansActivity activity;

  GuestFansMessageHandler(GuestFansActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    if (msg.what == FollowDialog2.followMessage) {
      activity.refreshData();
    }
  }
}
