/*
 * Handles the reply to leaving an event from the running activity. A loading indicator shows
 * before the request and is hidden on every outcome. A return value of 0 shows a toast, broadcasts
 * only the refresh action and closes the screen. Each listed error code shows its own toast.
 */
package com.garberen.activity.group;

import android.content.Intent;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupValueMsgBean;

import okhttp3.Request;
import okhttp3.Response;

class ExitGroupCallback extends BaseCallback<GroupValueMsgBean> {
    final GroupRunningActivity activity;

    ExitGroupCallback(GroupRunningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        this.activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, GroupValueMsgBean body) {
        this.activity.hideLoading();
        if (body != null) {
            // A null body, or a code not listed here, shows nothing; unlike disbanding, success
            // does not send the finish action.
            switch (body.getReturnValue()) {
                case 0:
                    this.activity.showToast("退出成功");
                    Intent intent = new Intent();
                    intent.setAction("GROUP_BROADCAST_REFRESH_DADA");
                    this.activity.sendBroadcast(intent);
                    this.activity.finish();
                    return;
                case 103100:
                    this.activity.showToast("团信息不存在！");
                    return;
                case 103102:
                    this.activity.showToast("活动不存在！");
                    return;
                case 103103:
                    this.activity.showToast("无法退出活动！");
                    return;
                case 103104:
                    this.activity.showToast("活动开始前才能退出活动！");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * HTTP errors and network failures both end in the same generic failure toast.
     */
    @Override
    public void onError(Response response, int code, Exception e) {
        this.activity.hideLoading();
        this.activity.showToast("请求失败");
    }

    @Override
    public void onFailure(Request request, Exception e) {
        this.activity.hideLoading();
        this.activity.showToast("请求失败");
    }
}
