/*
 * Handles the server reply after a course run is reported finished. A return value of 0 clears the
 * run-mode parameters kept in app preferences. A null result, any other value, a failure or an
 * error leaves those parameters in place.
 */
package com.garberen.fragments.train;

import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;
import com.garberen.util.AppPrefs;
import com.garberen.util.Logger;

import okhttp3.Request;
import okhttp3.Response;

class FinishCourseRunCallback extends BaseCallback<CodeMsgBean> {
    final MainSportFragment owner;

    FinishCourseRunCallback(MainSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response response, CodeMsgBean result) {
        Logger.logError("MainSportFragment", "onSuccess: 完成课程跑");
        if (result != null && result.getReturnValue() == 0) {
            AppPrefs.clearRunModeParams(owner.getActivity());
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onError(Response response, int code, Exception e) {

    }

}
