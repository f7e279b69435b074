/*
 * Receives live broadcasts for DiscoverLiveFragment; only the "DISCOVER_LIVE_REFRESH" action
 * passes the live item from the "BUNDLE1" extra to updateLive, and other actions change nothing.
 */
package com.garberen.fragments.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garberen.bean.DiscoverLiveBean;

class DiscoverLiveReceiver extends BroadcastReceiver {
    final DiscoverLiveFragment fragment;

    DiscoverLiveReceiver(DiscoverLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DiscoverLiveBean liveBean = (DiscoverLiveBean) intent.getSerializableExtra("BUNDLE1");
        if ("DISCOVER_LIVE_REFRESH".equals(action)) {
            fragment.updateLive(liveBean);
        }
    }
}
