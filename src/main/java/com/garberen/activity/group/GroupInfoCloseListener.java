/*
 * Click listener that closes the group info screen by finishing its activity.
 */
package com.garberen.activity.group;

import android.view.View;

class GroupInfoCloseListener implements View.OnClickListener {
    final GroupInfoActivity activity;

    GroupInfoCloseListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
