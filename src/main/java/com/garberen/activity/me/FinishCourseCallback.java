/*
 * Handles the reply to marking a course run finished. Every successful reply is logged, and the
 * stored run-mode parameters are cleared only when the return value is 0. Null replies, failures
 * and errors change nothing.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;
import com.garberen.util.AppPrefs;
import com.garberen.util.Logger;

import okhttp3.Request;
import okhttp3.Response;

class FinishCourseCallback extends BaseCallback<CodeMsgBean> {
    @Override
    public void onRequestBefore() {
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onSuccess(Response response, CodeMsgBean entity) {
        Logger.logError("RecordDataListActivity", "onSuccess: 完成课程跑");
        if (entity != null) {
            // The check uses getReturnValue, not getCode, so only a 0 in that field clears the
            // parameters.
            if(entity.getReturnValue() == 0) {
                AppPrefs.clearRunModeParams(activity.getActivity2());
            }
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
    }

    FinishCourseCallback(RecordDataListActivity activity2) {
        activity = activity2;
    }

    final RecordDataListActivity activity;
}
