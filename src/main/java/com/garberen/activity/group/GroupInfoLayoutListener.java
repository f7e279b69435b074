/*
 * Forwards every global layout pass of the observed view tree to the group info screen's
 * onKeyboardChanged.
 */
package com.garberen.activity.group;

import android.view.ViewTreeObserver;

class GroupInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GroupInfoActivity activity;

    GroupInfoLayoutListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.onKeyboardChanged();
    }
}
