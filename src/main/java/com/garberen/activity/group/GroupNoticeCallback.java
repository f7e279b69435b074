/*
 * Callback for a group notice request on the group info screen. Loading shows before the request
 * and hides on every outcome. The only other effect is on error, where the exception's stack trace
 * is printed.
 */
package com.garberen.activity.group;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupNoticeBean;

import okhttp3.Request;
import okhttp3.Response;

class GroupNoticeCallback extends BaseCallback<GroupNoticeBean> {
    final GroupInfoActivity activity;

    GroupNoticeCallback(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override
    public void onSuccess(Response response, GroupNoticeBean groupNoticeBean) {
        this.activity.hideLoading();
    }

    @Override
    public void onError(Response response, int i, Exception exc) {
        this.activity.hideLoading();
        exc.printStackTrace();
    }

    @Override
    public void onFailure(Request request, Exception exc) {
        this.activity.hideLoading();
    }

    @Override
    public void onRequestBefore() {
        this.activity.showLoading();
    }
}
