/*
 * Finishes the course type activity each time the view carrying this listener is clicked.
 */
package com.garberen.activity;

import android.view.View;

class CourseTypeCloseClickListener implements View.OnClickListener {
    private final SportRunCourseTypeActivity activity;

    CourseTypeCloseClickListener(SportRunCourseTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
