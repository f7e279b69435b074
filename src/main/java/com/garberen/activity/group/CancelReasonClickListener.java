/*
 * Makes the cursor of the activity's reason edit field visible when the attached view is clicked,
 * and does nothing else.
 */
package com.garberen.activity.group;

import android.view.View;

class CancelReasonClickListener implements View.OnClickListener {

    final GroupCancelActivity activity;

    CancelReasonClickListener(GroupCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reasonEdit.setCursorVisible(true);
    }
}
