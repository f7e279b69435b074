/*
 * Applies a successful group-settings update. It stores the returned name, intro, province, city
 * and approval setting as the new original values, copies the relation and tag labels into
 * relationId and tagId, clears headUrl and broadcasts the refresh action. A null body or null
 * return data shows nothing, and errors and failures only hide the loading indicator.
 */
package com.garberen.activity.group;

import android.content.Intent;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupBean;
import com.garberen.util.ActivityNavigator;

import okhttp3.Request;
import okhttp3.Response;

class GroupUpdateCallback extends BaseCallback<GroupBean> {
    final GroupSettingActivity activity;

    GroupUpdateCallback(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        this.activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, GroupBean body) {
        this.activity.hideLoading();
        if (body != null) {
            GroupBean.GroupDataBean returnData = body.getReturnData();
            if (returnData != null) {
                this.activity.showToast("更新成功");
                // Clears the uploaded file name that GroupHeadUploadCallback stored, so a later
                // update needs a new upload to set it again.
                this.activity.headUrl = "";
                this.activity.originalName = returnData.getName();
                this.activity.originalIntro = returnData.getIntroduce();
                this.activity.originalProvince = returnData.getProvince();
                this.activity.originalCity = returnData.getCity();
                // relationId and tagId are read from the on-screen labels, not from the response,
                // so they hold whatever the labels showed when the reply arrived.
                this.activity.relationId = ActivityNavigator.getText(this.activity.relationText);
                this.activity.tagId = ActivityNavigator.getText(this.activity.tagText);
                this.activity.needApprove = returnData.getNeedapprove();
                Intent intent = new Intent();
                intent.setAction("GROUP_BROADCAST_REFRESH_DADA");
                this.activity.sendBroadcast(intent);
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
    }
}
