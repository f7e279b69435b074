/*
 * Closes the detail activity by calling finish on each click of the view it is set on.
 */
package com.garberen.activity;

import android.view.View;

class CourseDetailCloseClickListener implements View.OnClickListener {
    private final SportRunCourseDetailActivity activity;

    CourseDetailCloseClickListener(SportRunCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
