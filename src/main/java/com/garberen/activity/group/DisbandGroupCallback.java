/*
 * Handles the reply to a disband request from the settings activity. A loading indicator shows
 * before the request and is hidden on every outcome. A return value of 0 broadcasts the finish
 * action and then the refresh action, and closes the screen. Each listed error code shows its own
 * toast, and HTTP errors and network failures show one generic toast.
 */
package com.garberen.activity.group;

import android.content.Intent;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupValueMsgBean;

import okhttp3.Request;
import okhttp3.Response;

class DisbandGroupCallback extends BaseCallback<GroupValueMsgBean> {
    final GroupSettingActivity activity;

    DisbandGroupCallback(GroupSettingActivity activity) {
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
            // A null body, or a code not listed below, ends with only the loading indicator hidden
            // and no message.
            switch (body.getReturnValue()) {
                case 0:
                    this.activity.showToast("解散成功");
                    // The finish action, then the refresh action. The second gets its own Intent:
                    // a host that delivers later must not see the first one changed.
                    Intent intent = new Intent();
                    intent.setAction("GROUP_FINISH_ACTIVITY");
                    this.activity.sendBroadcast(intent);
                    intent = new Intent();
                    intent.setAction("GROUP_BROADCAST_REFRESH_DADA");
                    this.activity.sendBroadcast(intent);
                    this.activity.finish();
                    return;
                case 103400:
                    this.activity.showToast("团信息不存在！");
                    return;
                case 103401:
                    this.activity.showToast("您不是团创建者，无权解散跑团！");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * onError and onFailure act the same, so the user sees one message whether the server answered
     * with an error or the request never completed.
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
