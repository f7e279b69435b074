/*
 * Handles the response to a group-activity create request made from GroupActivityCreateActivity.
 * The loader is shown before the request and hidden on each outcome, and transport failures and
 * errors show the same failure toast. On a zero return value the screen sends a
 * GROUP_BROADCAST_CREATE_ACTIVITY broadcast and then finishes. Two known nonzero codes each show
 * their own message.
 */
package com.garberen.activity.group;

import android.content.Intent;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupCreateActivityBean;

import okhttp3.Request;
import okhttp3.Response;

class GroupCreateCallback extends BaseCallback<GroupCreateActivityBean> {

    final GroupActivityCreateActivity activity;

    GroupCreateCallback(GroupActivityCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
        activity.showToast("请求失败");
    }

    @Override
    public void onSuccess(Response response, GroupCreateActivityBean data) {
        activity.hideLoading();
        // A null body, or a code not listed here, leaves the screen open with no message.
        if (data != null) {
            int code = data.getReturnValue();
            if (code == 0) {
                activity.showToast("创建成功");
                Intent intent = new Intent();
                intent.setAction("GROUP_BROADCAST_CREATE_ACTIVITY");
                activity.sendBroadcast(intent);
                activity.finish();
            } else if (code == 102103) {
                activity.showToast("活动开始时间不能早于当前时间！");
            } else if (code == 102102) {
                activity.showToast("活动结束时间不能早于开始时间！");
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
        activity.showToast("请求失败");
    }
}
