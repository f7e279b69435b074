/*
 * Click listener for GroupActivityCreateActivity that, on any click, asks that screen to confirm
 * before exiting.
 */
package com.garberen.activity.group;

import android.view.View;

class ActivityCreateClickListener implements View.OnClickListener {
    final GroupActivityCreateActivity host;

    ActivityCreateClickListener(GroupActivityCreateActivity holder) {
        this.host = holder;
    }

    public void onClick(View v) {
        this.host.confirmExit();
    }
}
