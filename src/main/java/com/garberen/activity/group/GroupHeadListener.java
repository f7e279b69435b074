/*
 * Receives the result of a group head image upload from GroupCreateActivity and stores the
 * returned full name in the activity's headUrl field. Failures and errors only hide the loader and
 * log, so headUrl keeps whatever it held before.
 */
package com.garberen.activity.group;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupPostGroupHeadBean;
import com.garberen.util.StringUtils;

import okhttp3.Request;
import okhttp3.Response;

class GroupHeadListener extends BaseCallback<GroupPostGroupHeadBean> {

    final GroupCreateActivity activity;

    GroupHeadListener(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
        Log.e("GroupCreateActivity", "onFailure: 上传图片失败");
    }

    @Override
    public void onSuccess(Response response, GroupPostGroupHeadBean data) {
        activity.hideLoading();
        // Success is logged before the body is checked, so this log appears even when nothing ends
        // up stored.
        Log.e("GroupCreateActivity", "onSuccess: 上传图片成功");
        if (data != null) {
            String headUrl = data.getReturnData().getFullname();
            if (StringUtils.isNotEmpty(headUrl)) {
                activity.headUrl = headUrl;
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
        e.printStackTrace();
    }
}
