package com.garberen.activity.group;

import android.view.View;

class GroupWebCloseListener implements View.OnClickListener {
    final GroupWebActivity activity;

    GroupWebCloseListener(GroupWebActivity groupWebActivity) {
        this.activity = groupWebActivity;
    }

    @Override
    public void onClick(View view) {
        // Tapping close calls goBackOrFinish; this listener does not finish the activity
        // itself.
        this.activity.goBackOrFinish();
    }
}
