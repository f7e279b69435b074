/*
 * Restarts the group search from offset "0" when a "GROUP_BROADCAST_REFRESH_DADA" broadcast
 * arrives; every broadcast is logged first, and other actions change nothing.
 */
package com.garberen.fragments.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class DiscoverSearchGroupReceiver extends BroadcastReceiver {
    final DiscoverSearchGroupFragment fragment;

    DiscoverSearchGroupReceiver(DiscoverSearchGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("SearchGroupFragment", "onReceive: 跑团信息页收到广播");
        String action = intent.getAction();
        if ("GROUP_BROADCAST_REFRESH_DADA".equals(action)) {
            fragment.searchGroups("0");
        }
    }
}
