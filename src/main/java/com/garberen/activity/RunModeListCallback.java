/*
 * Receives the run mode list and either builds the tabs or refreshes the existing ones, depending
 * on the activity's hasLoaded flag. Loading is shown before the request and hidden on every
 * outcome. Data is applied only when the result is non-null, its return value is 0 and its data is
 * non-null.
 */
package com.garberen.activity;

import com.garberen.api.BaseCallback;
import com.garberen.bean.RunModeListBean;
import com.garberen.fragments.RunCourseTypeFragment;

import okhttp3.Request;
import okhttp3.Response;

class RunModeListCallback extends BaseCallback<RunModeListBean> {
    private final SportRunCourseTypeActivity activity;

    RunModeListCallback(SportRunCourseTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, RunModeListBean result) {
        activity.hideLoading();
        if (result != null) {
            if (result.getReturnValue() == 0) {
                RunModeListBean.ReturnDataBean data = result.getReturnData();
                if (data != null) {
                    // hasLoaded is set by the refresh receiver before it reloads. In that case
                    // each entry of activity.fragments is cast to RunCourseTypeFragment and given
                    // the new data, and the tabs themselves stay as they are.
                    if (activity.hasLoaded) {
                        for (int i = 0; i < activity.fragments.size(); i++) {
                            RunCourseTypeFragment fragment = (RunCourseTypeFragment) activity.fragments.get(i);
                            fragment.setCourseData(data);
                        }
                    } else {
                        activity.setupTabs(data);
                    }
                }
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
