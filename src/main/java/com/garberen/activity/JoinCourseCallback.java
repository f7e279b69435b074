/*
 * Network callback for joining a course: shows loading before the request and hides it on success,
 * error or failure. A zero return value marks the activity joined, shows the share button, sets
 * the run count to 1, displays the first-run prompt and broadcasts RUN_COURSE_REFRESH so listening
 * screens reload. Any other value shows a failure toast.
 */
package com.garberen.activity;

import android.content.Intent;
import android.view.View;

import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;
import com.garberen.util.StatusBarUtil;

import okhttp3.Request;
import okhttp3.Response;

class JoinCourseCallback extends BaseCallback<CodeMsgBean> {
    private final SportRunCourseDetailActivity activity;

    JoinCourseCallback(SportRunCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, CodeMsgBean result) {
        activity.hideLoading();
        // Immersive mode is restored on the success path only; error and failure just hide the
        // loading view.
        StatusBarUtil.setImmersiveMode(activity.getActivity2());
        if (result != null) {
            if (result.getReturnValue() == 0) {
                activity.joinedStatus = "1";
                activity.shareButton.setVisibility(View.VISIBLE);
                activity.runCount = 1;
                String content = "开始第" + activity.runCount + "次跑步";
                activity.showStartCount(content);
                Intent intent = new Intent();
                intent.setAction("RUN_COURSE_REFRESH");
                activity.sendBroadcast(intent);
            } else {
                activity.showToast("参加课程失败");
            }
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
