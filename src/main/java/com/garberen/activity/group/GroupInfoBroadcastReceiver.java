/*
 * Lets other components drive the group info screen by broadcast. The refresh and create-activity
 * actions reload the group detail, and the finish action closes the screen.
 */
package com.garberen.activity.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class GroupInfoBroadcastReceiver extends BroadcastReceiver {
    final GroupInfoActivity activity;

    GroupInfoBroadcastReceiver(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(GroupInfoActivity.TAG, "onReceive: 跑团信息页收到广播");
        String action = intent.getAction();
        // Calling equals on the literals keeps a null action from throwing. Actions that match
        // none of the three only get logged.
        if ("GROUP_BROADCAST_REFRESH_DADA".equals(action) || "GROUP_BROADCAST_CREATE_ACTIVITY".equals(action)) {
            this.activity.requestGroupDetail();
            return;
        }
        if ("GROUP_FINISH_ACTIVITY"
                .equals(action)) {
            this.activity.finish();
        }
    }
}
