/*
 * Listens for broadcasts on behalf of the group list fragment and, when the action is
 * GROUP_BROADCAST_REFRESH_DADA, makes that fragment request its group lists again; any other
 * action is only logged.
 */
package com.garberen.fragments.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class GroupBroadcastReceiver extends BroadcastReceiver {
    final GroupListFragment fragment;

    GroupBroadcastReceiver(GroupListFragment groupListFragment) {
        fragment=groupListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("GroupListFragment", "onReceive: 跑团列表页收到广播");
        if ("GROUP_BROADCAST_REFRESH_DADA".equals(intent.getAction())) {
            fragment.loadGroups();
        }
    }
}
