package com.garberen.base;

import android.app.Activity;
import android.view.View;

/**
 * Closes the activity when the attached view is clicked.
 */
class FinishClickListener implements View.OnClickListener {

    final Activity activity;

    FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
