/*
 * Click listener for the group list screen that opens GroupCreateActivity through
 * ActivityNavigator, starting from the host's getActivity2 context.
 */
package com.garberen.activity.group;

import android.view.View;

import com.garberen.util.ActivityNavigator;

class GroupCreateClickListener implements View.OnClickListener {
    final GroupListActivity host;

    GroupCreateClickListener(GroupListActivity holder) {
        this.host = holder;
    }

    public void onClick(View v) {
        ActivityNavigator.open(this.host.getActivity2(), GroupCreateActivity.class);
    }
}
