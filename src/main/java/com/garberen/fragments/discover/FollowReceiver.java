/*
 * Reloads the first page of the search-user list whenever a broadcast with the FOLLOW_OR_CANCEL
 * action arrives.
 */
package com.garberen.fragments.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FollowReceiver extends BroadcastReceiver {
    final DiscoverSearchUserFragment fragment;

    FollowReceiver(DiscoverSearchUserFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; the reload always asks for page "0".
        if("FOLLOW_OR_CANCEL".equals(intent.getAction())) {
            this.fragment.loadUsers("0");
        }

    }
}
