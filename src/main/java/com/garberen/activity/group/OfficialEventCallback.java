/*
 * Opens GroupOfficialEventActivity with the group data from a response, showing loading while the
 * request runs.
 */
package com.garberen.activity.group;

import android.os.Bundle;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupBean;
import com.garberen.util.ActivityNavigator;

import okhttp3.Request;
import okhttp3.Response;

class OfficialEventCallback extends BaseCallback<GroupBean> {
    final GroupWebActivity host;

    OfficialEventCallback(GroupWebActivity holder) {
        this.host = holder;
    }

    public void onSuccess(Response response, GroupBean t) {
        // Loading is hidden on every outcome before the body is examined.
        this.host.hideLoading();
        // The return code is not read here, so the returned data is passed on under the BUNDLE1
        // key whatever it holds.
        if (t != null) {
            GroupBean.GroupDataBean data = t.getReturnData();
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE1", data);
            ActivityNavigator.openWithBundle(this.host.getActivity2(), GroupOfficialEventActivity.class,
                    bundle);
        }
    }

    public void onError(Response response, int errorCode, Exception e) {
        this.host.hideLoading();
    }

    public void onFailure(Request request, Exception e) {
        this.host.hideLoading();
    }

    public void onRequestBefore() {
        this.host.showLoading();
    }
}
