/*
 * Handles the result of uploading a new group avatar image. On success it takes the server-side
 * file name and passes it with the group id to FocusApi.groupUpdateHeadInfo, using the activity's
 * updateInfoCallback to record it as the group's head picture. Each outcome hides the loading
 * indicator. Errors print the stack trace and failures are only logged.
 */
package com.garberen.activity.group;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.bean.group.GroupPostGroupHeadBean;
import com.garberen.util.StringUtils;

import okhttp3.Request;
import okhttp3.Response;

class GroupInfoHeadUploadCallback extends BaseCallback<GroupPostGroupHeadBean> {

    final GroupInfoActivity activity;

    GroupInfoHeadUploadCallback(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
        e.printStackTrace();
    }

    @Override
    public void onSuccess(Response response, GroupPostGroupHeadBean groupPostGroupHeadBean) {
        activity.hideLoading();
        Log.e(GroupInfoActivity.TAG, "onSuccess: 上传图片成功");
        // Needs both the group data loaded by the detail callback and a response body. Without
        // either, the upload result is dropped.
        if (activity.groupData != null && groupPostGroupHeadBean != null) {
            String groupid = activity.groupData.getGroupid();
            String fullname = groupPostGroupHeadBean.getReturnData().getFullname();

            // 根据上传后的文件名修改跑团头像
            if (StringUtils.isNotEmpty(fullname)) {
                FocusApi.groupUpdateHeadInfo(groupid, fullname, activity.updateInfoCallback);
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
        Log.e(GroupInfoActivity.TAG, "onFailure: 上传图片失败");
    }

}
