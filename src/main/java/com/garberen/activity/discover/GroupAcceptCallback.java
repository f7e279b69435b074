/*
 * Handles the server answer to accepting a group message on DiscoverMessageActivity: shows loading
 * before the request and hides it on every outcome. Only a non-null reply with return value 0
 * shows a success toast and removes the row at the activity's position; failure and error show
 * "请求失败".
 */
package com.garberen.activity.discover;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupValueMsgBean;

import okhttp3.Request;
import okhttp3.Response;

class GroupAcceptCallback extends BaseCallback<GroupValueMsgBean> {
    final DiscoverMessageActivity activity;

    GroupAcceptCallback(DiscoverMessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response response, GroupValueMsgBean returnValue) {
        activity.hideLoading();
        if (returnValue != null){
            // A non-zero return value hides loading but keeps the message and shows no toast.
            if (returnValue.getReturnValue() == 0){
                activity.showToast("请求成功");
                activity.removeMessage(activity.position);
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
        activity.showToast("请求失败");
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
        activity.showToast("请求失败");
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }
}
