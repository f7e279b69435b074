/*
 * Closes GroupRunningActivity when the attached view is clicked, by calling finish on the activity
 * it was built with.
 */
package com.garberen.activity.group;

import android.view.View;

class RunningCloseListener implements View.OnClickListener {

    final GroupRunningActivity activity;

    RunningCloseListener(GroupRunningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
