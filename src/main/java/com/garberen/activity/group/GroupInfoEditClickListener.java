/*
 * Click listener that makes the cursor of the group info screen's notice editor visible when
 * clicked.
 */
package com.garberen.activity.group;

import android.view.View;

class GroupInfoEditClickListener implements View.OnClickListener {
    final GroupInfoActivity activity;

    GroupInfoEditClickListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.noticeEdit.setCursorVisible(true);
    }
}
