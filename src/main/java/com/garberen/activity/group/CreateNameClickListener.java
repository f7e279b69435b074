/*
 * On any click, shows the cursor in the create activity's name field; nothing here hides it again.
 */
package com.garberen.activity.group;

import android.view.View;

class CreateNameClickListener implements View.OnClickListener {
    final GroupCreateActivity activity;

    CreateNameClickListener(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.nameEdit.setCursorVisible(true);
    }
}
