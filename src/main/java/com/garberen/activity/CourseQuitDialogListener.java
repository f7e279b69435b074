/*
 * Handles the two answers of a quit-course confirmation: both restore immersive mode, and confirm
 * also sends a quit request for the current runMode's id, with the reply going to the activity's
 * quitCourseCallback.
 */
package com.garberen.activity;

import com.garberen.api.FocusApi;
import com.garberen.callback.ConfirmListener;
import com.garberen.util.StatusBarUtil;

class CourseQuitDialogListener implements ConfirmListener {
    private final SportRunCourseDetailActivity activity;

    CourseQuitDialogListener(SportRunCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        StatusBarUtil.setImmersiveMode(activity.getActivity2());
        FocusApi.runModeQuit(activity.runMode.getId(), activity.quitCourseCallback);
    }

    @Override
    public void cancel() {
        StatusBarUtil.setImmersiveMode(activity.getActivity2());
    }
}
