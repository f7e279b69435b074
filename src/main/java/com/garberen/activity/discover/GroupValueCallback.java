/*
 * Callback for a group request sent from the message screen. The loader shows before the request
 * and is hidden on success, failure and error alike, and only a successful answer can raise a
 * toast.
 */
package com.garberen.activity.discover;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupValueMsgBean;
import com.garberen.util.StringUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 跑团请求的回调: shows the answer's message. The message centre keeps one but sends nothing with it.
 */
class GroupValueCallback extends BaseCallback<GroupValueMsgBean> {
    final DiscoverMessageActivity activity;

    GroupValueCallback(DiscoverMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response response, GroupValueMsgBean result) {
        activity.hideLoading();
        // A null result or an empty return message shows nothing beyond hiding the loader, and
        // failures and errors stay silent too.
        if (result != null && StringUtils.isNotEmpty(result.getReturnMsg())) {
            activity.showToast(result.getReturnMsg());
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
