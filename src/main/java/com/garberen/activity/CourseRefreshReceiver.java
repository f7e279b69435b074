/*
 * Reloads the run mode lists whenever a RUN_COURSE_REFRESH broadcast arrives.
 */
package com.garberen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CourseRefreshReceiver extends BroadcastReceiver {
    private final SportRunCourseTypeActivity activity;

    CourseRefreshReceiver(SportRunCourseTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("RUN_COURSE_REFRESH".equals(intent.getAction())) {
            // Set before loading so RunModeListCallback updates the existing fragments instead of
            // rebuilding the tabs.
            activity.hasLoaded = true;
            activity.loadRunModes();
        }
    }
}
