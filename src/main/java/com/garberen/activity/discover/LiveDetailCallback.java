/*
 * Handles the reply to FocusApi.messageJump for DiscoverMessageActivity: shows loading before the
 * request and hides it on every outcome. err 0 opens DiscoverLiveDetailActivity with the bean
 * serialized under "BUNDLE1", the key that screen reads; err 101 and 100 show toasts, and any
 * other err, failure or error just closes the loading view.
 */
package com.garberen.activity.discover;

import android.os.Bundle;

import com.garberen.api.BaseCallback;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.util.ActivityNavigator;

import okhttp3.Request;
import okhttp3.Response;

class LiveDetailCallback extends BaseCallback<DiscoverLiveBean> {
    final DiscoverMessageActivity activity;

    LiveDetailCallback(DiscoverMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response response, DiscoverLiveBean liveBean) {
        activity.hideLoading();
        if (liveBean != null){
            if (liveBean.getErr() == 0){
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE1", liveBean);
                ActivityNavigator.startActivityWithBundle(activity.getActivity2(), DiscoverLiveDetailActivity.class, bundle);
            }else{
                // 101 and 100 are the only non-zero codes given a message here.
                if (liveBean.getErr() == 101){
                    activity.showToast("对方已取消点赞！");
                }else if (liveBean.getErr() == 100){
                    activity.showToast("非法用户！");
                }
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }
}
