/*
 * Hands a click on the attached view to GroupCreateActivity.confirmExit, so that activity decides
 * how leaving is handled.
 */
package com.garberen.activity.group;

import android.view.View;

class CreateBackListener implements View.OnClickListener {

    final GroupCreateActivity activity;

    CreateBackListener(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmExit();
    }
}
