/*
 * Handles the group detail request for the test web screen. Loading shows before the request and
 * hides on every outcome. On success it opens GroupOfficialEventActivity with the group data under
 * "BUNDLE1".
 */
package com.garberen.activity.group;

import android.os.Bundle;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupBean;
import com.garberen.util.ActivityNavigator;

import okhttp3.Request;
import okhttp3.Response;

class GroupDetailCallback extends BaseCallback<GroupBean> {
    final GroupTestWebActivity activity;

    GroupDetailCallback(GroupTestWebActivity groupTestWebActivity) {
        this.activity = groupTestWebActivity;
    }

    @Override
    public void onSuccess(Response response, GroupBean groupBean) {
        this.activity.hideLoading();
        // A null bean opens nothing. A non-null bean with null return data still opens the screen,
        // with a null extra.
        if (groupBean != null) {
            GroupBean.GroupDataBean groupDataBean = groupBean.getReturnData();
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE1", groupDataBean);
            ActivityNavigator.startActivity(this.activity.getActivity(), GroupOfficialEventActivity.class, bundle);
        }
    }

    @Override
    public void onError(Response response, int i, Exception exc) {
        this.activity.hideLoading();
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
