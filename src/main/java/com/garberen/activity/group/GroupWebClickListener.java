/*
 * Click handler for the web page's back control that finishes every activity registered with
 * BaseApplication, not just this page.
 */
package com.garberen.activity.group;

import android.view.View;

import com.garberen.base.BaseApplication;

class GroupWebClickListener implements View.OnClickListener {

    final GroupWebActivity activity;

    GroupWebClickListener(GroupWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getInstance().finishAllActivities();
    }

}
