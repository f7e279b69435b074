/*
 * Handles the reply to leaving the group from the settings activity. A loading indicator shows
 * before the request and is hidden on every outcome. A return value of 0 shows a toast, broadcasts
 * the refresh action and closes the screen. Each listed error code shows its own toast, and HTTP
 * errors and network failures share one generic toast.
 */
package com.garberen.activity.group;

import android.content.Intent;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupValueMsgBean;

import okhttp3.Request;
import okhttp3.Response;

class QuitGroupCallback extends BaseCallback<GroupValueMsgBean> {
    final GroupSettingActivity activity;

    QuitGroupCallback(GroupSettingActivity activity) {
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
            // A null body, or a code not listed below, ends silently with only the loading
            // indicator hidden; unlike disbanding, success sends no finish action.
            switch (body.getReturnValue()) {
                case 0:
                    this.activity.showToast("退团成功");
                    Intent intent = new Intent();
                    intent.setAction("GROUP_BROADCAST_REFRESH_DADA");
                    this.activity.sendBroadcast(intent);
                    this.activity.finish();
                    return;
                case 103200:
                    this.activity.showToast("团信息不存在！");
                    return;
                case 103201:
                    this.activity.showToast("团创建者不能退出团！");
                    return;
                case 103203:
                    this.activity.showToast("该跑团无法退出！");
                    return;
                case 103204:
                    this.activity.showToast("您还不是团内成员！");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * onError and onFailure act the same, so both an error reply and a request that never
     * completed show the same failure toast.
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
