/*
 * Handles the response to the request that updates the group's head picture. On success it shows
 * the bitmap the activity already holds in groupBitmap on the avatar view. The response body
 * itself is not inspected, and every outcome hides the loading indicator.
 */
package com.garberen.activity.group;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupUpdateInfoBean;

import okhttp3.Request;
import okhttp3.Response;

class GroupInfoUpdateImageCallback extends BaseCallback<GroupUpdateInfoBean> {

    final GroupInfoActivity activity;

    GroupInfoUpdateImageCallback(GroupInfoActivity activity) {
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
    public void onSuccess(Response response, GroupUpdateInfoBean groupUpdateInfoBean) {
        activity.hideLoading();
        Log.e(GroupInfoActivity.TAG, "onSuccess: 更新图片成功");
        // If groupBitmap was never set, the avatar view keeps whatever it showed before.
        if (activity.groupBitmap != null) {
            activity.groupAvatar.setImageBitmap(activity.groupBitmap);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
    }

}
