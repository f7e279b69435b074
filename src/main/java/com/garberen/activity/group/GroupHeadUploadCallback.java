/*
 * Receives the result of a group avatar upload for the settings activity and keeps the uploaded
 * file's full name in headUrl. GroupUpdateCallback clears that field again after a successful
 * update. Errors and failures only hide the loading indicator and log.
 */
package com.garberen.activity.group;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupPostGroupHeadBean;
import com.garberen.util.StringUtils;

import okhttp3.Request;
import okhttp3.Response;

class GroupHeadUploadCallback extends BaseCallback<GroupPostGroupHeadBean> {
    final GroupSettingActivity activity;

    GroupHeadUploadCallback(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        this.activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, GroupPostGroupHeadBean body) {
        this.activity.hideLoading();
        Log.e("GroupSettingActivity", "onSuccess: 上传图片成功");
        if (body != null) {
            String fullName = body.getReturnData().getFullname();
            // An empty full name leaves headUrl unchanged, so a value stored by an earlier upload
            // stays in place.
            if (StringUtils.isNotEmpty(fullName)) {
                this.activity.headUrl = fullName;
            }
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        this.activity.hideLoading();
        e.printStackTrace();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        this.activity.hideLoading();
        Log.e("GroupSettingActivity", "onFailure: 上传图片失败");
    }
}
