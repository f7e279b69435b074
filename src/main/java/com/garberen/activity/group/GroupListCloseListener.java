/*
 * Click listener that finishes the owning GroupListActivity on every click, with no confirmation
 * step.
 */
package com.garberen.activity.group;

import android.view.View;

class GroupListCloseListener implements View.OnClickListener {
    final GroupListActivity host;

    GroupListCloseListener(GroupListActivity holder) {
        this.host = holder;
    }

    public void onClick(View v) {
        this.host.finish();
    }
}
