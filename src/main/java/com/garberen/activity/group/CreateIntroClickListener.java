/*
 * On any click, shows the cursor in the create activity's intro field; nothing here hides it
 * again.
 */
package com.garberen.activity.group;

import android.view.View;

class CreateIntroClickListener implements View.OnClickListener {
    final GroupCreateActivity activity;

    CreateIntroClickListener(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.introEdit.setCursorVisible(true);
    }
}
