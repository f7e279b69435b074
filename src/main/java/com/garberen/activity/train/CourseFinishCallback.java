/*
 * Handles the response to reporting a finished course run. Success, server error and network
 * failure all end in activity.onEndRequested, so the run screen closes either way. Only a non-null
 * success body with return value 0 also clears the stored run-mode parameters.
 */
package com.garberen.activity.train;

import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;
import com.garberen.util.AppPrefs;
import com.garberen.util.Logger;

import okhttp3.Request;
import okhttp3.Response;

class CourseFinishCallback extends BaseCallback<CodeMsgBean> {
    final IndoorStartRunActivity activity;

    CourseFinishCallback(IndoorStartRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onSuccess(Response response, CodeMsgBean codeMsgBean) {
        Logger.logError("__IndoorStartActivity", "onSuccess: 完成课程跑");
        if (codeMsgBean != null && codeMsgBean.getReturnValue() == 0) {
            AppPrefs.clearRunModeParams(activity.getActivityContext());
        }
        activity.onEndRequested();
    }

    @Override
    public void onError(Response response, int id, Exception e) {
        activity.onEndRequested();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.onEndRequested();
    }
}
