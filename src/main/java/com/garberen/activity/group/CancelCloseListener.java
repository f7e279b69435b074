/*
 * Closes GroupCancelActivity when the attached view is clicked, by calling finish on the activity
 * it was built with.
 */
package com.garberen.activity.group;

import android.view.View;

class CancelCloseListener implements View.OnClickListener {

    final GroupCancelActivity activity;

    CancelCloseListener(GroupCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
