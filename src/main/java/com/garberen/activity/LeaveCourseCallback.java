/*
 * Network callback for leaving a course, hiding the loading view however the request ends. A zero
 * return value reverts the activity to the unjoined state: joinedStatus becomes "0", the join
 * button text is reset and sharing is hidden. Then RUN_COURSE_REFRESH is broadcast so listening
 * screens reload.
 */
package com.garberen.activity;

import android.content.Intent;
import android.view.View;

import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;

import okhttp3.Request;
import okhttp3.Response;

class LeaveCourseCallback extends BaseCallback<CodeMsgBean> {
    private final SportRunCourseDetailActivity activity;

    LeaveCourseCallback(SportRunCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, CodeMsgBean result) {
        activity.hideLoading();
        // A null or non-zero result changes nothing beyond hiding the loading view.
        if (result != null && result.getReturnValue() == 0) {
            activity.joinedStatus = "0";
            activity.joinButton.setText("参加课程");
            activity.shareButton.setVisibility(View.GONE);
            Intent intent = new Intent();
            intent.setAction("RUN_COURSE_REFRESH");
            activity.sendBroadcast(intent);
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
    }
}
